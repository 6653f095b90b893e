/*
 * Thin pass-through over DALLogin: every method forwards to one DAL instance. Because the DAL
 * keeps its database in a static field, create must be called with a Context before any other
 * method.
 */
package com.zy.gp.mm.bll;

import android.content.Context;

import com.zy.gp.mm.dal.DALLogin;

import java.util.List;
import java.util.Map;

public class BLLLogin {
	private DALLogin dal=new DALLogin();
	
	public void create(Context context) {
		dal.create(context);
	}
	public Object save(Object object) {
		return dal.save(object);
	}
	public Object select(Object id) {
		return dal.select(id);
	}
	public List select(String where) {
		return dal.select(where);
	}
	public List select(Map<String, Object> where) {
		return dal.select(where);
	}
	public boolean update(Object object) {
		return dal.update(object);
	}
	public boolean detele(Object object) {
		return dal.detele(object);
	}
	public boolean detele(String where) {
		return dal.detele(where);
	}
}
