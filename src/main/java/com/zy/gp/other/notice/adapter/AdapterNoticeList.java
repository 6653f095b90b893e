/*
 * Feeds a list of ModelNotice items to a ListView, inflating one list_item_notice row per item to
 * show its title, date and source.
 */
package com.zy.gp.other.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.gp.R;
import com.zy.gp.other.notice.moodle.ModelNotice;

import java.util.List;

public class AdapterNoticeList extends BaseAdapter {
	private Context mContext;
	private List<ModelNotice> data;

	public AdapterNoticeList(Context mContext, List<ModelNotice> data) {
		this.mContext = mContext;
		this.data = data;
	}

	public List<ModelNotice> getData() {
		return data;
	}

	/**
	 * This only swaps the list, so callers must call notifyDataSetChanged for the ListView to
	 * redraw.
	 */
	public void setData(List<ModelNotice> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ModelNotice getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated once and its three TextViews are looked up once, then kept in a
		// ViewHolder set as the row's tag. A recycled convertView reuses that holder and skips
		// findViewById, so only the texts are rebound for the new position.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_notice, parent, false);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_source = (TextView) convertView.findViewById(R.id.tv_source);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ModelNotice notice = data.get(position);
		holder.tv_title.setText(notice.getTitle());
		holder.tv_date.setText(notice.getAddDate());
		holder.tv_source.setText(notice.getNewSource());
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_title, tv_date, tv_source;
	}
}
