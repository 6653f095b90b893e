/*
 * Local table access bound to a Context through create; rows are saved, updated, deleted, and
 * queried by map, WHERE text or id.
 */
package com.zy.gp.mm.interfaces;

import android.content.Context;

import java.util.List;
import java.util.Map;

public interface IDataBase {

	void create(Context context);
	
	boolean detele(String where);

	boolean detele(Object object);

	boolean update(Object object);

	List select(Map<String, Object> map);

	List select(String where);

	Object save(Object object);

	Object select(Object id);

}
