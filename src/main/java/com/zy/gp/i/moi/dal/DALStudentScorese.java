/*
 * Stores score records through an afinal FinalDb that create opens into a static handle shared by
 * every instance. Records are saved and updated as given, lookups by key reject rows without a
 * positive id, and list queries take an optional where string.
 */
package com.zy.gp.i.moi.dal;

import android.content.Context;

import com.zy.gp.i.moi.model.ModelStudentScorese;
import com.zy.gp.mm.interfaces.IDataBase;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class DALStudentScorese  implements IDataBase {

	/**
	 * Null until create runs; every other method depends on it being set.
	 */
	public static FinalDb db;

	@Override
	public void create(Context context) {
		db = FinalDb.create(context, "db_Scorese", true);
	}

	@Override
	public Object save(Object object) {
		// The cast rejects any other type with ClassCastException before anything is saved.
		ModelStudentScorese modelStudentScorese = (ModelStudentScorese)object;
		db.save(object);
		return object;
	 }

	@Override
	public Object select(Object primaryKey) {
		ModelStudentScorese modelStudentScorese  = db.findById(primaryKey, ModelStudentScorese.class);
		// A found row with an id of 0 or below is returned as null, the same as a missing row.
		if(modelStudentScorese == null || modelStudentScorese.getId()<=0){
			modelStudentScorese = null;
		}
		return modelStudentScorese;
	 }

	 @Override
	 public List<ModelStudentScorese> select(String wherestr) {
		 List<ModelStudentScorese> lst= null;
	 	// An empty where string reads every row.
	 	if(wherestr.equals("")){
	 		lst = db.findAll(ModelStudentScorese.class);
		}else{
			lst = db.findAllByWhere(ModelStudentScorese.class, wherestr);
		}
		return lst;
	 }

	@Override
	public List select(Map<String, Object> map) {
		return null;
	}

	 @Override
	 public boolean update(Object object) {
		 ModelStudentScorese modelStudentScorese = (ModelStudentScorese)object;
		 // Only a positive id is written; otherwise false comes back and nothing changes.
		 if(modelStudentScorese.getId()>0){
			 db.update(object);
			 return true;
		 }else {
			 return false;
		 }
	 }

	 @Override
	 public boolean detele(Object object) {
		return false;
	 }

	 @Override
	 public boolean detele(String wherestr) {
		return false;
	 }

}
