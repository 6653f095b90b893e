/*
 * Base adapter that turns each list element into one row of the shared list_item_internship
 * layout, reusing row views the ListView passes back. Subclasses only map an element to four
 * strings. This class puts them into the title, time and state views and shows the new-marker only
 * when the fourth string is "1".
 */
package com.zy.gp.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.gp.R;

import java.util.List;

/**
 * 周记、问题、作业列表共用的一行：标题、时间、状态，有新消息时标"新"（按所给顺序，每项一行）
 */
public abstract class ListRowAdapter<T> extends BaseAdapter {
	protected Context mContext;
	private List<T> list;

	public ListRowAdapter(Context context, List<T> list) {
		this.mContext = context;
		// The list is kept by reference, so changes made to it appear after
		// notifyDataSetChanged().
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
		// The position doubles as the id, so ids do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no reused view is given. All four views are overwritten below, so
			// no old row data remains.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_internship, parent, false);
		}
		String[] row = getRow(list.get(position));
		((TextView) convertView.findViewById(R.id.tv_title)).setText(row[0]);
		((TextView) convertView.findViewById(R.id.tv_time)).setText(row[1]);
		((TextView) convertView.findViewById(R.id.tv_state)).setText(row[2]);
		// Any other value, null included, hides the marker.
		convertView.findViewById(R.id.tv_new).setVisibility("1".equals(row[3]) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/** 一项的标题、时间、状态和TypeCheck */
	protected abstract String[] getRow(T item);
}
