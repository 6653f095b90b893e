package com.zy.gp.i.gp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.gp.R;
import com.zy.gp.i.gp.model.ModelGradutiondStudentWeekly;

import java.util.List;

/**
 * 日记列表的一行：第N周、起止时间、批阅状态，有新评语时标"新"（按所给顺序，每项一行）
 */
public class GPAdapterDiaryList extends BaseAdapter {
	private Context mContext;
	private List<ModelGradutiondStudentWeekly> list;

	public GPAdapterDiaryList(Context context, List<ModelGradutiondStudentWeekly> list) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_diary, parent, false);
		}
		ModelGradutiondStudentWeekly item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(String.format(
				mContext.getString(R.string.list_item_diary_title), item.getZC()));
		((TextView) convertView.findViewById(R.id.tv_time)).setText(String.format(
				mContext.getString(R.string.diary_detail_top_time), item.getKSSJ(), item.getJSSJ()));
		((TextView) convertView.findViewById(R.id.tv_state)).setText("True".equals(item.getPYZT()) ? "已批阅" : "未批阅");
		convertView.findViewById(R.id.tv_new).setVisibility("1".equals(item.getTypeCheck()) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
