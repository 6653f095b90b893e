/*
 * Maps one weekly entry to its list row by filling the week number and the start and end times
 * into string resources, with TypeCheck passed through for the new-marker.
 */
package com.zy.gp.i.gt.ui.adapter;

import android.content.Context;

import com.zy.gp.R;
import com.zy.gp.common.ListRowAdapter;
import com.zy.gp.i.gt.model.ModelGradutionpStudentWeekly;

import java.util.List;

/**
 * 日记列表的一行：第N周、起止时间、批阅状态，有新评语时标"新"（按所给顺序，每项一行）
 */
public class GTAdapterDiaryList extends ListRowAdapter<ModelGradutionpStudentWeekly> {

	public GTAdapterDiaryList(Context context, List<ModelGradutionpStudentWeekly> list) {
		super(context, list);
	}

	@Override
	protected String[] getRow(ModelGradutionpStudentWeekly item) {
		// Only the exact string "True" in PYZT counts as reviewed; "true", "1" or null show 未批阅.
		return new String[] { String.format(mContext.getString(R.string.list_item_diary_title), item.getZC()),
				String.format(mContext.getString(R.string.diary_detail_top_time), item.getKSSJ(), item.getJSSJ()),
				"True".equals(item.getPYZT()) ? "已批阅" : "未批阅", item.getTypeCheck() };
	}
}
