/*
 * Stores and reads ModelGradutionpStudentScorese rows in a FinalDb database. Create opens it into
 * a static field shared by every instance, so create must run before save, select or update.
 */
package com.zy.gp.i.gt.dal;

import android.content.Context;

import com.zy.gp.i.gt.model.ModelGradutionpStudentScorese;
import com.zy.gp.mm.interfaces.IDataBase;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class DALGradutionpStudentScorese implements IDataBase {
	public static FinalDb db;

	@Override
	public void create(Context context) {
		db = FinalDb.create(context, "db_GradutionpScorese", true);
	}

	@Override
	public Object save(Object model) {
		ModelGradutionpStudentScorese mo = (ModelGradutionpStudentScorese) model;
		db.save(mo);
		return mo;
	}

	@Override
	public ModelGradutionpStudentScorese select(Object id) {
		ModelGradutionpStudentScorese mo = db.findById(id, ModelGradutionpStudentScorese.class);
		// Returns the row only when one is found and its id is positive; otherwise the result is
		// null.
		if (mo != null && mo.getId() > 0) {
			return mo;
		} else {
			return null;
		}
	}

	@Override
	public List<ModelGradutionpStudentScorese> select(String sqlWhere) {
		List<ModelGradutionpStudentScorese> rows = null;
		// An empty string fetches all rows; any other text is passed on as the where clause.
		if (sqlWhere.equals("")) {
			rows = db.findAll(ModelGradutionpStudentScorese.class);
		} else {
			rows = db.findAllByWhere(ModelGradutionpStudentScorese.class, sqlWhere);
		}
		return rows;
	}

	@Override
	public List select(Map<String, Object> where) {
		return null;
	}

	@Override
	public boolean update(Object model) {
		ModelGradutionpStudentScorese mo = (ModelGradutionpStudentScorese) model;
		// Writes only models with a positive id; a model with id 0 returns false untouched.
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
