/*
 * Maps one homework item to its list row: title, TJSJ time and a completion label, with TypeCheck
 * driving the new-marker.
 */
package com.zy.gp.i.moi.ui.adapter;

import android.content.Context;

import com.zy.gp.common.ListRowAdapter;
import com.zy.gp.i.moi.model.ModelStudentHomeWork;

import java.util.List;

/**
 * 作业列表的一行：标题、布置时间、完成状态，新作业标"新"（按所给顺序，每项一行）
 */
public class MOIAdapterAssignmentList extends ListRowAdapter<ModelStudentHomeWork> {

	public MOIAdapterAssignmentList(Context context, List<ModelStudentHomeWork> list) {
		super(context, list);
	}

	@Override
	protected String[] getRow(ModelStudentHomeWork item) {
		// Only ZT "1" counts as done; any other value, null included, shows 未完成.
		return new String[] { item.getBT(), item.getTJSJ(), "1".equals(item.getZT()) ? "已完成" : "未完成", item.getTypeCheck() };
	}
}
