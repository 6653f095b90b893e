/*
 * Stores unit records through an afinal FinalDb that create opens into a static handle shared by
 * every instance. Objects are saved and updated as given, a key lookup rejects rows without a
 * positive id, and list queries take an optional where string.
 */
package com.zy.gp.i.moi.dal;

import android.content.Context;

import com.zy.gp.i.moi.model.ModelStudentUnit;
import com.zy.gp.mm.interfaces.IDataBase;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class DALStudentUnit  implements IDataBase {

	/**
	 * Null until create runs, and every other method uses it.
	 */
	public static FinalDb db;

	@Override
	public void create(Context context) {
		db = FinalDb.create(context, "db_Unit", true);
	}

	@Override
	public Object save(Object object) {
		// Any other type fails this cast with ClassCastException before saving.
		ModelStudentUnit modelStudentUnit = (ModelStudentUnit)object;
		db.save(object);
		return object;
	 }

	@Override
	public Object select(Object primaryKey) {
		ModelStudentUnit modelStudentUnit  = db.findById(primaryKey, ModelStudentUnit.class);
		// A row with an id of 0 or below is reported as null, like a missing row.
		if(modelStudentUnit == null || modelStudentUnit.getId()<=0){
			modelStudentUnit = null;
		}
		return modelStudentUnit;
	 }

	 @Override
	 public List<ModelStudentUnit> select(String wherestr) {
		 List<ModelStudentUnit> lst= null;
	 	// An empty where string reads all rows.
	 	if(wherestr.equals("")){
	 		lst = db.findAll(ModelStudentUnit.class);
		}else{
			lst = db.findAllByWhere(ModelStudentUnit.class, wherestr);
		}
		return lst;
	 }

	@Override
	public List select(Map<String, Object> map) {
		return null;
	}

	 @Override
	 public boolean update(Object object) {
		 ModelStudentUnit modelStudentUnit = (ModelStudentUnit)object;
		 // Only a positive id is written; an id of 0 or below returns false with no write.
		 if(modelStudentUnit.getId()>0){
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
