/*
 * Passes each create, save, select, update and detele call unchanged to a
 * DALGradutionpStudentHomeWork built in the constructor, adding no checks or logic of its own.
 */
package com.zy.gp.i.gt.bll;

import android.content.Context;

import com.zy.gp.i.gt.dal.DALGradutionpStudentHomeWork;
import com.zy.gp.i.gt.model.ModelGradutionpStudentHomeWork;

import java.util.List;
import java.util.Map;

public class BLLGradutionpStudentHomeWork {
	private DALGradutionpStudentHomeWork dal;

	public BLLGradutionpStudentHomeWork() {
		dal = new DALGradutionpStudentHomeWork();
	}

	/**
	 * Must run before the other calls, because they use the database handle opened here. The DAL
	 * keeps that handle in a static field, so one call here serves every instance.
	 */
	public void create(Context context) {
		dal.create(context);
	}

	public Object save(Object model) {
		return dal.save(model);
	}

	public Object select(Object id) {
		return dal.select(id);
	}

	public List<ModelGradutionpStudentHomeWork> select(String sqlWhere) {
		return dal.select(sqlWhere);
	}

	public List select(Map<String, Object> where) {
		return dal.select(where);
	}

	public boolean update(Object model) {
		return dal.update(model);
	}

	public boolean detele(Object model) {
		return dal.detele(model);
	}

	public boolean detele(String sqlWhere) {
		return dal.detele(sqlWhere);
	}

}
