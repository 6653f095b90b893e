package com.zy.gp.i.moi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.gp.R;
import com.zy.gp.i.moi.model.ModelStudentQuestion;

import java.util.List;

/**
 * 问题列表的一行：标题、提问时间、回复状态，有新回复时标"新"（按所给顺序，每项一行）
 */
public class MOIAdapterQuestionList extends BaseAdapter {
	private Context mContext;
	private List<ModelStudentQuestion> list;

	public MOIAdapterQuestionList(Context context, List<ModelStudentQuestion> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_question, parent, false);
		}
		ModelStudentQuestion item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getBT());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(item.getTJSJ());
		((TextView) convertView.findViewById(R.id.tv_state)).setText("1".equals(item.getZT()) ? "已回复" : "未回复");
		convertView.findViewById(R.id.tv_new).setVisibility("1".equals(item.getTypeCheck()) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
