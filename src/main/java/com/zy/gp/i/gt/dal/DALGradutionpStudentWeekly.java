/*
 * Stores and reads ModelGradutionpStudentWeekly rows in a FinalDb database. Create opens it into a
 * static field shared by every instance, so create must run before save, select or update.
 */
package com.zy.gp.i.gt.dal;

import android.content.Context;

import com.zy.gp.i.gt.model.ModelGradutionpStudentWeekly;
import com.zy.gp.mm.interfaces.IDataBase;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class DALGradutionpStudentWeekly implements IDataBase {
	public static FinalDb db;

	@Override
	public void create(Context context) {
		db = FinalDb.create(context, "db_GradutionpWeekly", true);
	}

	@Override
	public Object save(Object model) {
		ModelGradutionpStudentWeekly mo = (ModelGradutionpStudentWeekly) model;
		db.save(mo);
		return mo;
	}

	@Override
	public Object select(Object id) {
		ModelGradutionpStudentWeekly mo = db.findById(id, ModelGradutionpStudentWeekly.class);
		// A row found by id still counts as missing when its ZJBH is empty, so callers get null in
		// both cases.
		if (mo == null || mo.getZJBH().equals("")) {
			mo = null;
		}
		return mo;
	}

	@Override
	public List<ModelGradutionpStudentWeekly> select(String sqlWhere) {
		List<ModelGradutionpStudentWeekly> rows = null;
		// An empty string fetches all rows; any other text is passed on as the where clause.
		if (sqlWhere.equals("")) {
			rows = db.findAll(ModelGradutionpStudentWeekly.class);
		} else {
			rows = db.findAllByWhere(ModelGradutionpStudentWeekly.class, sqlWhere);
		}
		return rows;
	}

	@Override
	public List select(Map<String, Object> where) {
		return null;
	}

	@Override
	public boolean update(Object model) {
		ModelGradutionpStudentWeekly mo = (ModelGradutionpStudentWeekly) model;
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
