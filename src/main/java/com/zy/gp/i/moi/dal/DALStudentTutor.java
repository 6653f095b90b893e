/*
 * Stores tutor records through an afinal FinalDb that create opens into a static handle shared by
 * all instances. Saves and updates write the object as given, a key lookup rejects rows without a
 * positive id, and list queries take an optional where string.
 */
package com.zy.gp.i.moi.dal;

import android.content.Context;

import com.zy.gp.i.moi.model.ModelStudentTutor;
import com.zy.gp.mm.interfaces.IDataBase;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class DALStudentTutor  implements IDataBase {

	/**
	 * Null until create runs, and every other method uses it.
	 */
	public static FinalDb db;

	@Override
	public void create(Context context) {
		db = FinalDb.create(context, "db_Tutor", true);
	}

	@Override
	public Object save(Object object) {
		// The cast throws ClassCastException for any other type before the write.
		ModelStudentTutor modelStudentTutor = (ModelStudentTutor)object;
		db.save(object);
		return object;
	 }

	@Override
	public Object select(Object primaryKey) {
		ModelStudentTutor modelStudentTutor  = db.findById(primaryKey, ModelStudentTutor.class);
		// A row with an id of 0 or below is treated as not found and returned as null.
		if(modelStudentTutor == null || modelStudentTutor.getId()<=0){
			modelStudentTutor = null;
		}
		return modelStudentTutor;
	 }

	 @Override
	 public List<ModelStudentTutor> select(String wherestr) {
		 List<ModelStudentTutor> lst= null;
	 	// An empty where string returns every row.
	 	if(wherestr.equals("")){
	 		lst = db.findAll(ModelStudentTutor.class);
		}else{
			lst = db.findAllByWhere(ModelStudentTutor.class, wherestr);
		}
		return lst;
	 }

	@Override
	public List select(Map<String, Object> map) {
		return null;
	}

	 @Override
	 public boolean update(Object object) {
		 ModelStudentTutor modelStudentTutor = (ModelStudentTutor)object;
		 // Only a positive id is written; otherwise false is returned and nothing is written.
		 if(modelStudentTutor.getId()>0){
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
