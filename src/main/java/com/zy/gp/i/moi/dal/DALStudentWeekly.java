/*
 * Stores weekly reports through an afinal FinalDb that create opens into a static handle shared by
 * all instances. Saves and updates write the object as given, a key lookup drops rows without a
 * ZJBH, and list queries take an optional where string.
 */
package com.zy.gp.i.moi.dal;

import android.content.Context;
import android.text.TextUtils;

import com.zy.gp.i.moi.model.ModelStudentWeekly;
import com.zy.gp.mm.interfaces.IDataBase;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class DALStudentWeekly  implements IDataBase {

	/**
	 * Stays null until create runs; every other method relies on it being set.
	 */
	public static FinalDb db;

	@Override
	public void create(Context context) {
		db = FinalDb.create(context, "db_Weekly", true);
	}

	@Override
	public Object save(Object object) {
		// The cast makes any other type fail with ClassCastException before db.save runs.
		ModelStudentWeekly modelStudentWeekly = (ModelStudentWeekly)object;
		db.save(object);
		return object;
	 }

	@Override
	public Object select(Object primaryKey) {
		ModelStudentWeekly modelStudentWeekly  = db.findById(primaryKey, ModelStudentWeekly.class);
		// A row with an empty or null ZJBH is reported as not found, the same as no row.
		if(modelStudentWeekly == null || TextUtils.isEmpty(modelStudentWeekly.getZJBH())){
			modelStudentWeekly = null;
		}
		return modelStudentWeekly;
	 }

	 @Override
	 public List<ModelStudentWeekly> select(String wherestr) {
		 List<ModelStudentWeekly> lst= null;
	 	// An empty where string reads every row, and anything else is used as the condition for
	 	// findAllByWhere.
	 	if(wherestr.equals("")){
	 		lst = db.findAll(ModelStudentWeekly.class);
		}else{
			lst = db.findAllByWhere(ModelStudentWeekly.class, wherestr);
		}
		return lst;
	 }

	@Override
	public List select(Map<String, Object> map) {
		return null;
	}

	 @Override
	 public boolean update(Object object) {
		 ModelStudentWeekly modelStudentWeekly = (ModelStudentWeekly)object;
		 // Only a positive id is written; an id of 0 or below returns false without touching the
		 // database.
		 if(modelStudentWeekly.getId()>0){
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
