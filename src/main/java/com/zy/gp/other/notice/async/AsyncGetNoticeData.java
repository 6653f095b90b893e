/*
 * Loads the notice list for the current user in the background. It reads the local notice table
 * first and goes to the server only when that table holds nothing for this user and category,
 * saving the entries that are new. The list is then re-read from the table, sorted by TypeCheck
 * and then newest AddDate first, so the screen always shows stored rows. On the UI thread the
 * result replaces the adapter data, any pull-to-refresh on the XListView is ended and stamped with
 * the current time, and a network warning toast appears when status is not 1.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncGetNoticeData extends AsyncTask<Void, Void, List<ModelNotice>>{
	private Context mContext;
	private AdapterNoticeList adapter;
	private XListView xListView;
	/**
	 * 0 selects notices with ClassId '2'; any other value selects ClassId '1'.
	 */
	private int type;
	private MyLogger mlog = MyLogger.getInstance();
	/**
	 * Written in doInBackground, read in onPostExecute: 1 on success or when no fetch was needed,
	 * 0 when offline, -1 when parserXml returned null.
	 */
	private int status = 1;

	public AsyncGetNoticeData(Context mContext,
			XListView xListView,
			AdapterNoticeList adapter,
			int type) {
		super();
		this.mContext = mContext;
		this.xListView = xListView;
		this.adapter = adapter;
		this.type = type;
	}
	
	@Override
	protected List<ModelNotice> doInBackground(Void... params) {

		BLLNotice bll = new BLLNotice();
		bll.create(mContext);
		String username = new GetSharedPreferences(mContext).getUsername();
		List<ModelNotice> list;
		if(type == 0){
			list = bll.select("UserName='"+username+"'and ClassId = '2' order by TypeCheck,AddDate desc");
		} else {
			list = bll.select("UserName='"+username+"'and ClassId = '1' order by TypeCheck,AddDate desc");
		}

		
		// A non-empty local result means no server call at all, so stored notices are never
		// refreshed by this task.
		if (list.size() == 0) {// 本地数据为空
			// 判断网络连接是否存在
			NetworkUtils networkUtils = NetworkUtils.getInstance();
			if (networkUtils.isNetworkConnected(mContext)) {
				Map<String, String> map=new HashMap<String, String>();
				map.put("username", username);
				DealStudentNoticeList deal = new DealStudentNoticeList(mContext);
				String url = deal.getUrl(map);
				String xml = deal.getXml(url);
				mlog.i("通知---->\n"+url+"\n"+xml);
				List<ModelNoticeList> SNoticeList = deal.parserXml(xml);
				if (SNoticeList != null)
				{
					// A server entry is saved only when it has an NID and no row for this user and
					// NID exists yet, so repeated fetches add no duplicates; new rows start with
					// TypeCheck "0".
					for (int i = 0; i < SNoticeList.size(); i++) {
						ModelNotice notice = new ModelNotice();
						if(!TextUtils.isEmpty(SNoticeList.get(i).getNID()))
						{
							List<ModelNotice> notice_item = bll.select("UserName='"+username+"' and NID="+DatabaseUtils.sqlEscapeString(String.valueOf(SNoticeList.get(i).getNID())));
							if (notice_item.size() == 0)
							{
								notice.setNID(SNoticeList.get(i).getNID());
								notice.setTitle(SNoticeList.get(i).getTitle());
								notice.setAddDate(SNoticeList.get(i).getAddDate());
								notice.setNewSource(SNoticeList.get(i).getNewSource());
								notice.setClassId(SNoticeList.get(i).getClassId());
								notice.setUserName(username);
								notice.setTypeCheck("0");
								bll.save(notice);
							}
						}
						else
						{
							mlog.debug("该条记录数据不完整");
						}
					}
					status = 1;
					mlog.i("SNoticeList=========Service");
				}
				else{
					status = -1;
				}
			} else {
				status = 0;
			}
		}

		// Re-reads after saving so the returned list holds the stored rows, filtered to this
		// type's ClassId even when saved server entries carry the other ClassId.
		if(type == 0){
			list = bll.select("UserName='"+username+"'and ClassId = '2' order by TypeCheck,AddDate desc");
		} else {
			list = bll.select("UserName='"+username+"'and ClassId = '1' order by TypeCheck,AddDate desc");
		}
		
		return list;
	}
	
	@Override
	protected void onPostExecute(List<ModelNotice> result) {
		super.onPostExecute(result);
		// An empty result leaves the adapter's current data untouched.
		if (result != null && result.size() > 0) {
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
