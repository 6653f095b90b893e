/*
 * Shows the user's diary list, reading the local table first and fetching from the server only
 * when it holds no rows for the user. As in the homework list, execute takes the ListView then the
 * placeholder ImageView, and a status field set in the background is read in onPostExecute to
 * decide on the network warning. Fetched items are saved without a per-item duplicate check; that
 * path is reached only when the table was empty. A tap starts a second task that may reload the
 * list before opening the detail Activity with the whole list and the tapped position.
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
import com.zy.gp.i.moi.bll.BLLStudentWeekly;
import com.zy.gp.i.moi.httpdeal.DealStudentWeeklyList;
import com.zy.gp.i.moi.model.ModelStudentWeekly;
import com.zy.gp.i.moi.model.ModelStudentWeeklyList;
import com.zy.gp.i.moi.ui.MOIStudentDiaryDetailActivity;
import com.zy.gp.i.moi.ui.adapter.MOIAdapterDiaryList;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日记列表
 */
public class MOIAsyncDiaryList extends AsyncTask<View, Void, List<ModelStudentWeekly>>{
	private Context mContext;
	private ProgressDialog pro;
	private MyLogger mlog=MyLogger.getInstance();
	private ListView lv;
	private ImageView vs_notinfo;
	/**
	 * 1 when local rows existed or the fetch parsed a list, -1 when parserXml returned null, 0
	 * when no connection was found; any value but 1 shows the network warning.
	 */
	private int status=1;
	/**
	 * AsyncTask初始化
	 * @param context
	 */
	public MOIAsyncDiaryList(Activity context){
		//初始化日记列表Context
		this.mContext=context;
		//初始化对话框
		pro=Dialog.setDialogDataLoading(context);
		pro.show();
	}
	@Override
	protected List<ModelStudentWeekly> doInBackground(View... view) {
		
		lv=(ListView)view[0];
		vs_notinfo=(ImageView)view[1];
		//获得本地数据库对象
		BLLStudentWeekly weeklybll= new BLLStudentWeekly();
		weeklybll.create(mContext);
		GetSharedPreferences getsharedpreferences= new GetSharedPreferences(mContext);
		String username=getsharedpreferences.getUsername();
		// Ordered by PYZT ascending, then ZC descending; the same query is repeated after a fetch
		// and in AsyncGotoDetail, so every list built here shares one order and positions line up.
		List<ModelStudentWeekly> weeklys=weeklybll.select("username="+sqlString(username)+" order by PYZT ASC,ZC DESC");
		if(weeklys.size()==0){
			NetworkUtils networkUtils = NetworkUtils.getInstance();
			if(networkUtils.isNetworkConnected(mContext)){
				Map<String,String> map=new HashMap<String, String>();
				map.put("username", username);
				DealStudentWeeklyList deal_list= new DealStudentWeeklyList(mContext);
				String url=deal_list.getUrl(map);
				String xml=deal_list.getXml(url);
				mlog.i("周记----->\n"+url+"\n"+xml);
				List<ModelStudentWeeklyList> studentweeklys=deal_list.parserXml(xml);
				if (studentweeklys!=null) {
					for (int i=0;i<studentweeklys.size();i++) {
						ModelStudentWeekly weekly= new ModelStudentWeekly();
						// Items with an empty ZJBH are logged and skipped. Fetched rows are saved
						// without ZJNR, which is the field AsyncGotoDetail checks before opening
						// the detail screen.
						if (!TextUtils.isEmpty(studentweeklys.get(i).getZJBH())) {
							weekly.setZJBH(studentweeklys.get(i).getZJBH());
							weekly.setKSSJ(studentweeklys.get(i).getKSSJ());
							weekly.setJSSJ(studentweeklys.get(i).getJSSJ());
							weekly.setTJSJ(studentweeklys.get(i).getTJSJ());
							weekly.setPYZT(studentweeklys.get(i).getPYZT());
							weekly.setZC(studentweeklys.get(i).getZC());
							weekly.setTypeCheck("0");
							weekly.setUserName(username);
							weeklybll.save(weekly);
							mlog.i("Diary=========Service");
						} else {
							mlog.debug("该条记录数据不完整");
						}
					}
					status=1;
					//本地数据库的周记信息，如果网络获取信息成功，则重新加载本地数据
					weeklys=weeklybll.select("username="+sqlString(username)+" order by PYZT ASC,ZC DESC");
					mlog.i("Diary=========DataBase");
				}else{
					status=-1;
				}
			}else{
				status=0;
			}
		}
		return weeklys;
	}

	private static String sqlString(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	protected void onPostExecute(List<ModelStudentWeekly> studentWeeklys) {	
		super.onPostExecute(studentWeeklys);
		
		Dialog.DialogCancel(pro);
		if(studentWeeklys!=null&&studentWeeklys.size()>0){
			lv.setVisibility(View.VISIBLE);
			vs_notinfo.setVisibility(View.GONE);
			//日记列表
			MOIAdapterDiaryList adapter= new MOIAdapterDiaryList(mContext,studentWeeklys);
			lv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			lv.setOnItemClickListener(new ListViewListener(studentWeeklys));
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
		private List<ModelStudentWeekly> result;
		public ListViewListener(List<ModelStudentWeekly> studentWeeklys){
			this.result=studentWeeklys;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A separate task is used so the possible database reload in AsyncGotoDetail runs in
			// doInBackground, off the UI thread.
			new AsyncGotoDetail(position, mContext, result).execute();
			
		}
		
		
	}
	/**
	 * 跳转到日记详细内容
	 *
	 */
	private class AsyncGotoDetail extends AsyncTask<Void, Void, List<ModelStudentWeekly>>{
		private int position;
		private Context mContext;
		private List<ModelStudentWeekly> result;
		public AsyncGotoDetail(int position, Context mContext,List<ModelStudentWeekly> result){
			this.position=position;
			this.mContext=mContext;
			this.result=result;
		}
		@Override
		protected List<ModelStudentWeekly> doInBackground(Void... params) {
		
			// An entry with empty ZJNR triggers a reload of the whole list using the same query
			// and order, so the detail screen receives the stored rows; otherwise the listener's
			// list is passed unchanged.
			if (TextUtils.isEmpty(result.get(position).getZJNR())) {
				BLLStudentWeekly weeklybll = new BLLStudentWeekly();
				weeklybll.create(mContext);
				GetSharedPreferences getsharedpreferences= new GetSharedPreferences(mContext);
				String username=getsharedpreferences.getUsername();
				result = weeklybll.select("username="+sqlString(username)+" order by PYZT ASC,ZC DESC");
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<ModelStudentWeekly> result) {
			super.onPostExecute(result);
			Intent intent= new Intent();
			Bundle bundle=new Bundle();
			// The whole list goes under "data" and the tapped index under "pos", so the detail
			// Activity selects the item by position within that list.
			bundle.putSerializable("data", (Serializable)result);
			bundle.putInt("pos",position);
			intent.putExtras(bundle);
			intent.setClass(mContext, MOIStudentDiaryDetailActivity.class);
			mContext.startActivity(intent);
		}
	}
	
}
