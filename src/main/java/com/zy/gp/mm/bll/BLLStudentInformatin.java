/*
 * Pass-through layer over DALStudentInformation with the same contract as the login layer: create
 * must run first to open the shared static database. Unlike the login layer, select(String) is
 * typed to return ModelStudentInformation records.
 */
package com.zy.gp.mm.bll;

import android.content.Context;

import com.zy.gp.mm.dal.DALStudentInformation;
import com.zy.gp.mm.moodle.ModelStudentInformation;

import java.util.List;
import java.util.Map;

public class BLLStudentInformatin {
	private DALStudentInformation dal=new DALStudentInformation();
	
	public void create(Context context) {
		dal.create(context);
	}
	public Object save(Object object) {
		return dal.save(object);
	}
	public Object select(Object id) {
		return dal.select(id);
	}
	public List<ModelStudentInformation> select(String where) {
		return dal.select(where);
	}
	public List select(Map<String, Object> where) {
		return dal.select(where);
	}
	public boolean update(Object object) {
		return dal.update(object);
	}
	public boolean detele(Object object) {
		return dal.detele(object);
	}
	public boolean detele(String where) {
		return dal.detele(where);
	}
}
