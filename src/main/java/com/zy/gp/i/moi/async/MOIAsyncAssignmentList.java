/*
 * Loads the signed-in user's homework list, syncing from the server only when the local table has
 * no TypeCheck '0' rows for that user. execute must receive the ListView and then the empty-state
 * ImageView; doInBackground keeps them in fields for onPostExecute. Remote items are saved only
 * when no local row exists for the same user and TWBH, so repeated syncs add no duplicates. The
 * returned list always comes from the local store, ordered by ZT ascending and TJSJ descending,
 * and the status field tells onPostExecute whether to show the network warning.
 */
package com.zy.gp.i.moi.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.moi.bll.BLLStudentHomeWork;
import com.zy.gp.i.moi.httpdeal.DealStudentHomeWorkList;
import com.zy.gp.i.moi.model.ModelStudentHomeWork;
import com.zy.gp.i.moi.model.ModelStudentHomeWorkList;
import com.zy.gp.i.moi.ui.MOIStudentAssignmentDetailActivity;
import com.zy.gp.i.moi.ui.adapter.MOIAdapterAssignmentList;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MOIAsyncAssignmentList extends AsyncTask<View, Void, List<ModelStudentHomeWork>>{
	private ProgressDialog pro;
	private Context mContext;
	private MyLogger mlog=MyLogger.getInstance();
	private ListView lv;
	private ImageView vs_notinfo;
	/**
	 * 1 means no sync was needed or the sync parsed a list; -1 means parserXml returned null; 0
	 * means no connection was found. Any value but 1 shows the network warning after the list is
	 * drawn.
	 */
	private int status=1;
	public MOIAsyncAssignmentList(Activity context){
		this.mContext=context;
		//初始化对话框
		pro=Dialog.setDialogDataLoading(context);
		pro.show();
	}
	@Override
	protected List<ModelStudentHomeWork> doInBackground(View... view) {
		lv=(ListView)view[0];
		vs_notinfo=(ImageView)view[1];

		BLLStudentHomeWork studenthomeworkbll = new BLLStudentHomeWork();
		studenthomeworkbll.create(mContext);
		
		GetSharedPreferences getsharedpreferences= new GetSharedPreferences(mContext);
		String username=getsharedpreferences.getUsername();
		
		// Skipped when at least one TypeCheck '0' row exists, so status keeps its initial 1 and
		// only stored data is shown.
		if (studenthomeworkbll.select("UserName=" + sqlString(username) + " and TypeCheck='0'").size() == 0) {
			NetworkUtils networkUtils = NetworkUtils.getInstance();
			if (networkUtils.isNetworkConnected(mContext)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("username", username);
				DealStudentHomeWorkList deal_list = new DealStudentHomeWorkList(
						mContext);
				String url = deal_list.getUrl(map);
				String xml = deal_list.getXml(url);
				mlog.i("周记----->\n" + url + "\n" + xml);
				List<ModelStudentHomeWorkList> studenthomeworklists = deal_list
						.parserXml(xml);
				if (studenthomeworklists != null) {
					for (int i = 0; i < studenthomeworklists.size(); i++) {
						// Per-item duplicate check: if the server returns three topics and one
						// TWBH is already stored, only the other two are saved.
						if (studenthomeworkbll.select("UserName=" + sqlString(username) + " and TWBH=" + sqlString(studenthomeworklists.get(i).getTWBH())).size() == 0) {
							ModelStudentHomeWork studenthomework = new ModelStudentHomeWork();
							// Items with an empty TWBH are logged and skipped, since TWBH is the
							// key used by this lookup and by the reply task's update.
							if (!TextUtils.isEmpty(studenthomeworklists.get(i).getTWBH())) {
								studenthomework.setTWBH(studenthomeworklists.get(i).getTWBH());
								studenthomework.setBT(studenthomeworklists.get(i).getBT());
								studenthomework.setZT(studenthomeworklists.get(i).getZT());
								studenthomework.setTJSJ(studenthomeworklists.get(i).getTJSJ());
								studenthomework.setUserName(username);
								studenthomework.setTypeCheck("0");
								studenthomeworkbll.save(studenthomework);
								mlog.i("Diary=========Service");
							} else {
								mlog.debug("该条记录数据不完整");
							}
						}
					}
					// Set to 1 even when the parsed list is empty or every item was skipped.
					status=1;
					mlog.i("Diary=========DataBase");
				}else{
					status=-1;
				}
			}else{
				status=0;
			}
		}
		
		// Queried after any sync so newly saved rows appear; the filter is on UserName only, so
		// rows with any TypeCheck value are included.
		List<ModelStudentHomeWork> homeworks = studenthomeworkbll.select("UserName=" + sqlString(username) + " order by ZT asc,TJSJ desc");
		
		return homeworks;
	}

	private static String sqlString(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	protected void onPostExecute(List<ModelStudentHomeWork> studentHomeWorks) {	
		super.onPostExecute(studentHomeWorks);
		
		Dialog.DialogCancel(pro);
		// A null or empty list hides the ListView and shows the placeholder image instead.
		if(studentHomeWorks!=null&&studentHomeWorks.size()>0){
			lv.setVisibility(View.VISIBLE);
			vs_notinfo.setVisibility(View.GONE);
			//作业列表
			MOIAdapterAssignmentList adapter= new MOIAdapterAssignmentList(mContext,studentHomeWorks);
			lv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// The listener holds the same list the adapter shows, so a tapped position maps to the
			// same model.
			lv.setOnItemClickListener(new ListViewListener(studentHomeWorks));
		}else{
			//暂无数据
			lv.setVisibility(View.GONE);
			vs_notinfo.setVisibility(View.VISIBLE);
		}
		if(status!=1){
			Dialog.setToastNetWorkWarn(mContext);
		}
	}
	/**
	 * 列表点击事件监听
	 *
	 */
	private class ListViewListener implements AdapterView.OnItemClickListener{
		List<ModelStudentHomeWork> result;
		public ListViewListener(List<ModelStudentHomeWork> studentHomeWorks){
			this.result=studentHomeWorks;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent= new Intent();
			Bundle bundle=new Bundle();
			// Sends the tapped model itself under "data" to the detail Activity.
			bundle.putSerializable("data", result.get(position));
			intent.putExtras(bundle);
			intent.setClass(mContext, MOIStudentAssignmentDetailActivity.class);
			mContext.startActivity(intent);
		}	
	}
}
