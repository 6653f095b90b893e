package com.zy.gp.mm.interfaces;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Local table access. Callers always run create with a Context before any query or write.
 */
public interface IDataBase {

	void create(Context context);
	
	boolean detele(String id);

	boolean detele(Object noti);

	boolean update(Object onResearchNewsPush);

	List select(Map<String, Object> map);

	List select(String string);

	Object save(Object noti);

	Object select(Object id);

}
