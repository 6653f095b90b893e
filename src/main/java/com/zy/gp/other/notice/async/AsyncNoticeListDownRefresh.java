/*
 * Runs a pull-down refresh of the notice list. The AddDate of the adapter's first item is sent
 * with the username in the server request, and entries whose NID is not yet stored for this user
 * are saved. The list is then re-read from the table for this type. When the device is offline or
 * the response does not parse, the adapter keeps its current items, the refresh is ended and a
 * network warning is shown.
 */
package com.zy.gp.other.notice.async;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.other.notice.adapter.AdapterNoticeList;
import com.zy.gp.other.notice.bll.BLLNotice;
import com.zy.gp.other.notice.httpdeal.DealStudentNoticeList;
import com.zy.gp.other.notice.moodle.ModelNotice;
import com.zy.gp.other.notice.moodle.ModelNoticeList;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;
import com.zy.gp.utils.StringUtils;
import com.zy.gp.widget.xlistview.XListView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncNoticeListDownRefresh extends
		AsyncTask<Void, Void, List<ModelNotice>> {
	private Context mContext;
	private AdapterNoticeList adapter;
	private XListView xListView;
	private int type;
	private MyLogger mlog = MyLogger.getInstance();
	private int status = 1;

	public AsyncNoticeListDownRefresh(Context context, XListView xListView,
			AdapterNoticeList adapter, int type) {
		this.mContext = context;
		this.xListView = xListView;
		this.adapter = adapter;
		this.type = type;
	}

	/**
	 * Turns the AddDate of list index 0 into an ISO time string through StringUtils; the list must
	 * be non-empty or get(0) throws.
	 */
	public String getFirstNoticeDate(List<ModelNotice> list) {
		// 取第一条记录的日期
		GregorianCalendar firstDate = new GregorianCalendar();
		Date time = StringUtils.toUtildate(list.get(0).getAddDate());
		firstDate.setTime(time);
		firstDate.add(GregorianCalendar.DATE, 0);
		Date date = firstDate.getTime();
		return StringUtils.toIsoTime(date);
	}
	
	@Override
	protected List<ModelNotice> doInBackground(Void... params) {

		// Starts from the adapter's current items so that every failure path returns them
		// unchanged.
		List<ModelNotice> items = adapter.getData();
		NetworkUtils networkUtils = NetworkUtils.getInstance();
		if (networkUtils.isNetworkConnected(mContext)) {

			BLLNotice bll = new BLLNotice();
			bll.create(mContext);
			String username = new GetSharedPreferences(mContext).getUsername();
			Map<String, String> map = new HashMap<String, String>();
			map.put("username", username);
			// Needs at least one item already in the adapter, because getFirstNoticeDate reads the
			// first element.
			map.put("AddDate", getFirstNoticeDate(items));
			DealStudentNoticeList deal = new DealStudentNoticeList(mContext);
			String url = deal.getUrl(map);
			String xml = deal.getXml(url);

			List<ModelNoticeList> SNoticeList = deal.parserXml(xml);
			if (SNoticeList != null) {
				
				// Same rule as the initial load: only entries with an NID and no stored row for
				// this user and NID are saved, with TypeCheck "0".
				for (int i = 0; i < SNoticeList.size(); i++) {
					ModelNotice notice = new ModelNotice();
					if (!TextUtils.isEmpty(SNoticeList.get(i).getNID())) {
						List<ModelNotice> notice_item = bll
								.select("UserName='"
										+ username
										+ "' and NID="
										+ DatabaseUtils.sqlEscapeString(String.valueOf(SNoticeList.get(i).getNID())));
						if (notice_item.size() == 0) {
							notice.setNID(SNoticeList.get(i).getNID());
							notice.setTitle(SNoticeList.get(i).getTitle());
							notice.setAddDate(SNoticeList.get(i)
									.getAddDate());
							notice.setNewSource(SNoticeList.get(i)
									.getNewSource());
							notice.setClassId(SNoticeList.get(i)
									.getClassId());
							notice.setUserName(username);
							notice.setTypeCheck("0");
							bll.save(notice);
						}
					} else {
						mlog.debug("该条记录数据不完整");
					}
				
					status = 1;
				}
				
				// Re-read only after a parsed response; 0 selects ClassId '2' and other values
				// ClassId '1'.
				if(type == 0){
					items = bll.select("UserName='"+username+"'and ClassId = '2' order by TypeCheck,AddDate desc");
				} else {
					items = bll.select("UserName='"+username+"'and ClassId = '1' order by TypeCheck,AddDate desc");
				}
			} else {
				status = -1;
			}
		} else {
			status = 0;
		}
		return items;
	}

	@Override
	protected void onPostExecute(List<ModelNotice> result) {
		super.onPostExecute(result);
		// Unlike the initial load, data is replaced only when status is 1, so a failed refresh
		// keeps the list on screen.
		if (status == 1 && result != null && result.size() > 0) {
			adapter.setData(result);
			adapter.notifyDataSetChanged();
		}

		if(xListView.isPullRefreshing()){
			xListView.stopRefresh();
			xListView.setRefreshTime(StringUtils.toStringTime(Calendar.getInstance().getTime()));
		}
		
		if(status!=1){
			Dialog.setToastNetWorkWarn(mContext);
		}
	}

}
