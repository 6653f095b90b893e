/*
 * Forwards every notice storage call unchanged to its own DALNotice, so results, null returns and
 * false returns all come from that class; call create with a Context first, because the store
 * behind DALNotice is opened there.
 */
package com.zy.gp.other.notice.bll;

import android.content.Context;

import com.zy.gp.other.notice.dal.DALNotice;
import com.zy.gp.other.notice.moodle.ModelNotice;

import java.util.List;
import java.util.Map;

public class BLLNotice {
	private DALNotice dal = new DALNotice();

	public void create(Context context){		
		dal.create(context);
	}
	public Object save(Object obj) {
		return dal.save(obj);
	}
	public ModelNotice select(Object id){
		return dal.select(id);
	}
	public List<ModelNotice> select(String where){
		return dal.select(where);
	}
	public List select(Map<String, Object> map){
		return dal.select(map);
	}
	public boolean update(Object obj){
		return dal.update(obj);
	}
	public boolean detele(Object obj){
		return dal.detele(obj);
	}
	public boolean detele(String where){
		return dal.detele(where);
	}

}
