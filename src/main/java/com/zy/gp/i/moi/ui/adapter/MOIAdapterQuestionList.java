/*
 * Maps one question to its list row: title, TJSJ time and a reply label, with TypeCheck driving
 * the new-marker.
 */
package com.zy.gp.i.moi.ui.adapter;

import android.content.Context;

import com.zy.gp.common.ListRowAdapter;
import com.zy.gp.i.moi.model.ModelStudentQuestion;

import java.util.List;

/**
 * 问题列表的一行：标题、提问时间、回复状态，有新回复时标"新"（按所给顺序，每项一行）
 */
public class MOIAdapterQuestionList extends ListRowAdapter<ModelStudentQuestion> {

	public MOIAdapterQuestionList(Context context, List<ModelStudentQuestion> list) {
		super(context, list);
	}

	@Override
	protected String[] getRow(ModelStudentQuestion item) {
		// Only ZT "1" counts as answered; any other value, null included, shows 未回复.
		return new String[] { item.getBT(), item.getTJSJ(), "1".equals(item.getZT()) ? "已回复" : "未回复", item.getTypeCheck() };
	}
}
