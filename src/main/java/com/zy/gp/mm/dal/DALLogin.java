/*
 * Persists ModelLogin records in the afinal FinalDb database "db_Login", implementing IDataBase
 * for the login business layer.
 */
package com.zy.gp.mm.dal;

import android.content.Context;

import com.zy.gp.mm.interfaces.IDataBase;
import com.zy.gp.mm.moodle.ModelLogin;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class DALLogin implements IDataBase {
	/**
	 * The static field is shared by every instance and reassigned by each create call; any method
	 * used before the first create finds it null.
	 */
	public static FinalDb db;

	public void create(Context context) {
		db = FinalDb.create(context, "db_Login",true);
	}
	@Override
	public Object save(Object object) {
		ModelLogin admin=(ModelLogin) object;
		db.save(admin);
		return admin;
	}
	@Override
	public Object select(Object id) {
		ModelLogin admin=db.findById(id, ModelLogin.class);
		// A found record whose id is 0 or less is treated as not found and returned as null.
		admin=admin!=null&&admin.getId()>0?admin:null;
		return admin;
	}
	@Override
	public List select(String where) {
		List<ModelLogin> list;
		// where must not be null; an empty string returns every row, and any other text is passed
		// verbatim as the where clause.
		if(where.equals("")){
			list = db.findAll(ModelLogin.class);
		}else{
			list = db.findAllByWhere(ModelLogin.class, where);
		}
		return list;
	}
	@Override
	public List select(Map<String, Object> where) {
		return null;
	}
	@Override
	public boolean update(Object object) {
		ModelLogin admin=(ModelLogin) object;
		// Only records that already have a positive id are updated; unsaved ones return false and
		// nothing is written.
		if(admin.getId()>0){
			db.update(admin);
			return true;
		}
		return false;
	}
	@Override
	public boolean detele(Object object) {
		return false;
	}
	@Override
	public boolean detele(String where) {
		db.deleteByWhere(ModelLogin.class,where);
		return true;
	}
	
}
