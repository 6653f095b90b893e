/*
 * Stores student questions through an afinal FinalDb that create opens into a static handle shared
 * by all instances. Objects are saved and updated as given, a key lookup drops rows without a
 * TWBH, and list queries take an optional where string.
 */
package com.zy.gp.i.moi.dal;

import android.content.Context;
import android.text.TextUtils;

import com.zy.gp.i.moi.model.ModelStudentQuestion;
import com.zy.gp.mm.interfaces.IDataBase;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class DALStudentQuestion  implements IDataBase {

	/**
	 * Null until create runs; every other method depends on it being set.
	 */
	public static FinalDb db;

	@Override
	public void create(Context context) {
		db = FinalDb.create(context, "db_StudentQuestion", true);
	}

	@Override
	public Object save(Object object) {
		// The cast makes any other type fail with ClassCastException before db.save runs.
		ModelStudentQuestion modelStudentQuestion = (ModelStudentQuestion)object;
		db.save(object);
		return object;
	 }

	@Override
	public Object select(Object primaryKey) {
		ModelStudentQuestion modelStudentQuestion  = db.findById(primaryKey, ModelStudentQuestion.class);
		// A row with an empty or null TWBH is reported as not found, the same as no row.
		if(modelStudentQuestion == null || TextUtils.isEmpty(modelStudentQuestion.getTWBH())){
			modelStudentQuestion = null;
		}
		return modelStudentQuestion;
	 }

	 @Override
	 public List<ModelStudentQuestion> select(String wherestr) {
		 List<ModelStudentQuestion> lst= null;
	 	// An empty where string returns all rows, and any other value is passed to findAllByWhere
	 	// as the condition.
	 	if(wherestr.equals("")){
	 		lst = db.findAll(ModelStudentQuestion.class);
		}else{
			lst = db.findAllByWhere(ModelStudentQuestion.class, wherestr);
		}
		return lst;
	 }

	@Override
	public List select(Map<String, Object> map) {
		return null;
	}

	 @Override
	 public boolean update(Object object) {
		 ModelStudentQuestion modelStudentQuestion = (ModelStudentQuestion)object;
		 // Only a positive id leads to a write; an id of 0 or below returns false without touching
		 // the database.
		 if(modelStudentQuestion.getId()>0){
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
