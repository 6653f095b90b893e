/*
 * Stores and reads ModelGradutionpStudentHomeWork rows in a FinalDb database. Create opens it into
 * a static field shared by every instance, so create must run before save, select or update.
 */
package com.zy.gp.i.gt.dal;

import android.content.Context;

import com.zy.gp.i.gt.model.ModelGradutionpStudentHomeWork;
import com.zy.gp.mm.interfaces.IDataBase;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class DALGradutionpStudentHomeWork implements IDataBase {
	public static FinalDb db;

	@Override
	public void create(Context context) {
		db = FinalDb.create(context, "db_GradutionpHomeWork", true);
	}

	@Override
	public Object save(Object model) {
		ModelGradutionpStudentHomeWork mo = (ModelGradutionpStudentHomeWork) model;
		db.save(mo);
		return mo;
	}

	@Override
	public Object select(Object id) {
		ModelGradutionpStudentHomeWork mo = db.findById(id, ModelGradutionpStudentHomeWork.class);
		// A row found by id still counts as missing when its TWBH is empty, so callers get null in
		// both cases.
		if (mo == null || mo.getTWBH().equals("")) {
			mo = null;
		}
		return mo;
	}

	@Override
	public List<ModelGradutionpStudentHomeWork> select(String sqlWhere) {
		List<ModelGradutionpStudentHomeWork> rows = null;
		// An empty string fetches all rows; any other text is passed on as the where clause.
		if (sqlWhere.equals("")) {
			rows = db.findAll(ModelGradutionpStudentHomeWork.class);
		} else {
			rows = db.findAllByWhere(ModelGradutionpStudentHomeWork.class, sqlWhere);
		}
		return rows;
	}

	@Override
	public List select(Map<String, Object> where) {
		return null;
	}

	@Override
	public boolean update(Object model) {
		ModelGradutionpStudentHomeWork mo = (ModelGradutionpStudentHomeWork) model;
		// Writes only models with a positive id; a model with id 0 returns false and leaves the
		// database untouched.
		if (mo.getId() > 0) {
			db.update(mo);
			return true;
		}
		return false;
	}

	@Override
	public boolean detele(Object model) {

		return false;
	}

	@Override
	public boolean detele(String sqlWhere) {
		return false;
	}

}
