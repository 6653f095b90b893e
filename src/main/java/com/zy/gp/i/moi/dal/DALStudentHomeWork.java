/*
 * Stores homework records through an afinal FinalDb that create opens into a static handle shared
 * by every instance. Records are written as given, lookups by key hide rows whose TWBH is empty,
 * and a where string filters list queries.
 */
package com.zy.gp.i.moi.dal;

import android.content.Context;

import com.zy.gp.i.moi.model.ModelStudentHomeWork;
import com.zy.gp.mm.interfaces.IDataBase;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class DALStudentHomeWork  implements IDataBase {

	/**
	 * Stays null until create runs, and every later call dereferences it.
	 */
	public static FinalDb db;

	@Override
	public void create(Context context) {
		db = FinalDb.create(context, "db_HomeWork", true);
	}

	@Override
	public Object save(Object object) {
		// The cast throws ClassCastException for any other type before anything is written.
		ModelStudentHomeWork modelStudentHomeWork = (ModelStudentHomeWork)object;
		db.save(object);
		return object;
	 }

	@Override
	public Object select(Object primaryKey) {
		ModelStudentHomeWork modelStudentHomeWork  = db.findById(primaryKey, ModelStudentHomeWork.class);
		// A found row whose TWBH equals the empty string is returned as null, the same as no row.
		if(modelStudentHomeWork == null || modelStudentHomeWork.getTWBH().equals("")){
			modelStudentHomeWork = null;
		}
		return modelStudentHomeWork;
	 }

	 @Override
	 public List<ModelStudentHomeWork> select(String wherestr) {
		 List<ModelStudentHomeWork> lst= null;
	 	// An empty where string reads every row.
	 	if(wherestr.equals("")){
	 		lst = db.findAll(ModelStudentHomeWork.class);
		}else{
			lst = db.findAllByWhere(ModelStudentHomeWork.class, wherestr);
		}
		return lst;
	 }

	@Override
	public List select(Map<String, Object> map) {
		return null;
	}

	 @Override
	 public boolean update(Object object) {
		 ModelStudentHomeWork modelStudentHomeWork = (ModelStudentHomeWork)object;
		 // Only a record with a positive id is written; for an id of 0 or below nothing is written
		 // and false is returned.
		 if(modelStudentHomeWork.getId()>0){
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
