package com.zy.gp.i.moi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.gp.R;
import com.zy.gp.i.moi.model.ModelStudentHomeWork;

import java.util.List;

/**
 * 作业列表的一行：标题、布置时间、完成状态，新作业标"新"（按所给顺序，每项一行）
 */
public class MOIAdapterAssignmentList extends BaseAdapter {
	private Context mContext;
	private List<ModelStudentHomeWork> list;

	public MOIAdapterAssignmentList(Context context, List<ModelStudentHomeWork> list) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_assignment, parent, false);
		}
		ModelStudentHomeWork item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getBT());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(item.getTJSJ());
		((TextView) convertView.findViewById(R.id.tv_state)).setText("1".equals(item.getZT()) ? "已完成" : "未完成");
		convertView.findViewById(R.id.tv_new).setVisibility("1".equals(item.getTypeCheck()) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
