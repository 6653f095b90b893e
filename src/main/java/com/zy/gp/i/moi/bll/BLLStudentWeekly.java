/*
 * Business-layer wrapper that forwards every weekly-report call unchanged to one DALStudentWeekly
 * and returns its result.
 */
package com.zy.gp.i.moi.bll;

import android.content.Context;

import com.zy.gp.i.moi.dal.DALStudentWeekly;
import com.zy.gp.i.moi.model.ModelStudentWeekly;

import java.util.List;
import java.util.Map;

public class BLLStudentWeekly {

	/**
	 * The database handle is a static field of the data class, so create on any instance opens it
	 * for all instances.
	 */
	private DALStudentWeekly dal = new DALStudentWeekly();

	/**
	 * Must run before any other method, since they all use the handle it opens.
	 */
	public void create(Context context) {
		dal.create(context);
	}

	public Object save(Object object) {
		return dal.save(object);
	}

	public Object select(Object primaryKey) {
		return dal.select(primaryKey);
	}

	public List<ModelStudentWeekly> select(String wherestr) {
		return dal.select(wherestr);
	}

	public List select(Map<String, Object> map) {
		return dal.select(map);
	}

	public boolean update(Object object) {
		return dal.update(object);
	}

	public boolean detele(Object object) {
		return dal.detele(object);
	}

	public boolean detele(String wherestr) {
		return dal.detele(wherestr);
	}

}
