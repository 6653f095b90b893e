/*
 * Persists ModelStudentInformation records in the afinal FinalDb database "db_StudentInformation",
 * which the login task uses as a per-user profile cache. Callers look up a profile by a UserName
 * where clause, save it after a successful network fetch, and read the name and class from it.
 */
package com.zy.gp.mm.dal;

import android.content.Context;

import com.zy.gp.mm.interfaces.IDataBase;
import com.zy.gp.mm.moodle.ModelStudentInformation;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class DALStudentInformation implements IDataBase {
	/**
	 * Static and replaced by every create call, so all instances share the database opened by the
	 * most recent call.
	 */
	public static FinalDb db;

	public void create(Context context) {
		db = FinalDb.create(context, "db_StudentInformation",true);
	}
	@Override
	public Object save(Object object) {
		ModelStudentInformation studentinformation=(ModelStudentInformation) object;
		db.save(studentinformation);
		return studentinformation;
	}
	@Override
	public Object select(Object id) {
		ModelStudentInformation studentinformation=db.findById(id, ModelStudentInformation.class);
		// A record with an id of 0 or less counts as missing and comes back as null.
		studentinformation=studentinformation!=null&&studentinformation.getId()>0?studentinformation:null;
		return studentinformation;
	}
	@Override
	public List<ModelStudentInformation> select(String where) {
		List<ModelStudentInformation> list;
		// where must be non-null; an empty string returns all stored profiles, and any other text
		// is handed to findAllByWhere unchanged.
		if(where.equals("")){
			list = db.findAll(ModelStudentInformation.class);
		}else{
			list = db.findAllByWhere(ModelStudentInformation.class, where);
		}
		return list;
	}
	@Override
	public List select(Map<String, Object> where) {
		return null;
	}
	@Override
	public boolean update(Object object) {
		ModelStudentInformation studentinformation=(ModelStudentInformation) object;
		// An update is issued only for records that already have a positive id; otherwise it
		// returns false without touching the database.
		if(studentinformation.getId()>0){
			db.update(studentinformation);
			return true;
		}
		return false;
	}
	@Override
	public boolean detele(Object object) {
		return false;
	}
	@Override
	public boolean detele(String where) {
		return false;
	}
	
}
