/*
 * Stores ModelNotice records in a local FinalDb database that create opens and the other methods
 * read or write.
 */
package com.zy.gp.other.notice.dal;

import android.content.Context;

import com.zy.gp.mm.interfaces.IDataBase;
import com.zy.gp.other.notice.moodle.ModelNotice;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class DALNotice implements IDataBase {
	/**
	 * Static, so one create call opens the database for every DALNotice, and so for every
	 * BLLNotice, in the process; any other method called before create hits a null field.
	 */
	public static FinalDb db;
	@Override
	public void create(Context context) {
		db = FinalDb.create(context, "db_StudentNoticeForTab", true);
	}
	@Override
	public Object save(Object obj) {
		ModelNotice model = (ModelNotice)obj;
		db.save(model);
		return model;
	}
	@Override
	public ModelNotice select(Object id) {
		ModelNotice model = db.findById(id, ModelNotice.class);
		// A missing row and a row whose id is zero or less both come back as null.
		if (model == null || model.getId() <= 0) {
			model = null;
		}
		return model;
	}
	@Override
	public List<ModelNotice> select(String where) {
		List<ModelNotice> list;
		// An empty where string loads every notice, and any other text goes to FinalDb as the
		// filter; where must not be null.
		if (where.equals("")) {
			list = db.findAll(ModelNotice.class);
		} else {
			list = db.findAllByWhere(ModelNotice.class, where);
		}
		return list;
	}
	@Override
	public List select(Map<String, Object> map) {
		return null;
	}
	@Override
	public boolean update(Object obj) {
		ModelNotice model = (ModelNotice)obj;
		// Only records with a positive id are written; otherwise the database is left alone and
		// false is returned.
		if (model.getId() > 0) {
			db.update(model);
			return true;
		}
		return false;
	}
	@Override
	public boolean detele(Object obj) {
		return false;
	}
	@Override
	public boolean detele(String where) {
		return false;
	}

}
