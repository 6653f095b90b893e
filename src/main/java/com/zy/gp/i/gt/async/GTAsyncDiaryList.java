/*
 * Loads the logged-in user's weekly records into a list, reading the local store first and asking
 * the server only when that store has none for this user. The constructor shows a loading dialog
 * at once. doInBackground takes the ListView and the empty-state ImageView, keeps them in fields
 * and returns the records. onPostExecute closes the dialog, shows either the list or the image,
 * and warns about the network when status is not 1. Tapping a row starts AsyncGotoDetail, which
 * may reload the list and then opens the detail screen with the whole list and the tapped
 * position.
 */
package com.zy.gp.i.gt.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.gt.bll.BLLGradutionpStudentWeekly;
import com.zy.gp.i.gt.httpdeal.DealGradutionpStudentWeeklyList;
import com.zy.gp.i.gt.model.ModelGradutionpStudentWeekly;
import com.zy.gp.i.gt.model.ModelGradutionpStudentWeeklyList;
import com.zy.gp.i.gt.ui.GTStudentDiaryDetailActivity;
import com.zy.gp.i.gt.ui.adapter.GTAdapterDiaryList;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
* 学生毕业与管理  --- 异步读写服务器  周记 
*/
@SuppressWarnings("all")
public class GTAsyncDiaryList extends AsyncTask<View, Void, List<ModelGradutionpStudentWeekly>> {
	private MyLogger mlog = MyLogger.getInstance();
	private ProgressDialog pro;
	private Context mContext;
	private ListView lv;
	private ImageView vs_notinfo;

	// 网络连接状态
	private int status = 1;

	/**
	 * The dialog is created and shown by the caller's thread, so the task is built on the UI
	 * thread; onPostExecute cancels it in every outcome.
	 */
	public GTAsyncDiaryList(Activity mContext) {
		this.mContext = mContext;
		pro = Dialog.setDialogDataLoading(mContext);
		pro.show();
	}

	@Override
	protected List<ModelGradutionpStudentWeekly> doInBackground(View... view) {
		// execute must receive at least two views in this order, the ListView and then the
		// ImageView; with fewer, the array access throws. These fields are written here on the
		// worker thread and read later in onPostExecute.
		lv = (ListView) view[0];
		vs_notinfo = (ImageView) view[1];

		BLLGradutionpStudentWeekly weeklybll = new BLLGradutionpStudentWeekly();
		weeklybll.create(mContext);

		String username = new GetSharedPreferences(mContext).getUsername();

		// The local database is read first, sorted by PYZT ascending and then ZC descending. The
		// server is asked only when this user has no stored weekly records, and status then stays 1.
		List<ModelGradutionpStudentWeekly> weeklys = weeklybll.select("username='" + username + "' order by PYZT ASC,ZC DESC");
		
		// status changes only inside this branch, so a user who already has stored records always
		// ends with status 1 and gets no warning.
		if (weeklys.size() == 0) {
			// 判断网络
			NetworkUtils networkUtils = NetworkUtils.getInstance();
			if (networkUtils.isNetworkConnected(mContext)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("username", username);
				DealGradutionpStudentWeeklyList deal_list = new DealGradutionpStudentWeeklyList(mContext);
				String url = deal_list.getUrl(map);
				String xml = deal_list.getXml(url);

				mlog.i("周记----->\n" + url + "\n" + xml);

				// A null parse result sets status to -1. An empty but non-null list still sets
				// status to 1 and leaves weeklys empty, so the empty image shows without a
				// warning.
				List<ModelGradutionpStudentWeeklyList> studentweeklys = deal_list.parserXml(xml);

				// 如果服务器上存在数据，联网存储到本地数据库中
				if (studentweeklys != null) {
					for (int i = 0; i < studentweeklys.size(); i++) {
						ModelGradutionpStudentWeekly weekly = new ModelGradutionpStudentWeekly();

						// Rows with an empty ZJBH are skipped. Each saved row gets TypeCheck "0"
						// and the current username, which the username query below needs in order
						// to find it.
						if (!TextUtils.isEmpty(studentweeklys.get(i).getZJBH())) { // 判断获得的记录是否完整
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
					status = 1;

					// Re-reading the store, not returning the parsed list, yields
					// ModelGradutionpStudentWeekly objects in the same PYZT/ZC order as the local
					// path.
					weeklys = weeklybll.select("username='" + username + "' order by PYZT ASC,ZC DESC");

					mlog.i("Diary=========DataBase");
				} else { // 服务器上无记录数据
					status = -1;
				}
			} else { // 未连接网络
				status = 0;
			}
		}
		return weeklys;
	}

	@Override
	protected void onPostExecute(List<ModelGradutionpStudentWeekly> result) {
		super.onPostExecute(result);

		Dialog.DialogCancel(pro);// 取消数据加载

		if (result != null && result.size() > 0) {
			lv.setVisibility(View.VISIBLE);
			vs_notinfo.setVisibility(View.GONE);
			GTAdapterDiaryList adapter = new GTAdapterDiaryList(mContext, result);

			lv.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			// The listener keeps this same list, so a tapped position indexes the row the adapter
			// showed.
			lv.setOnItemClickListener(new ListViewListener(result));

		} else {
			lv.setVisibility(View.GONE);
			vs_notinfo.setVisibility(View.VISIBLE);
		}
		// Example: offline with no stored records gives status 0, so the empty image and the
		// warning toast both appear.
		if (status != 1) {
			Dialog.setToastNetWorkWarn(mContext);
		}
	}

	/**
	 * 跳转到详情页面 异步处理 首先判断是否已经获得到了详情数据，否则重新查询本地数据库
	 * 
	 */
	private class AsyncGotoDetail extends AsyncTask<Void, Void, List<ModelGradutionpStudentWeekly>> {
		private int position;
		private Context mContext;
		private List<ModelGradutionpStudentWeekly> result;

		/**
		 * @param position
		 *            点击的条目索引
		 * @param mContext
		 *            上下文
		 * @param result
		 *            集合数据
		 */
		public AsyncGotoDetail(int position, Context mContext, List<ModelGradutionpStudentWeekly> result) {
			super();
			this.position = position;
			this.mContext = mContext;
			this.result = result;
		}

		@Override
		protected List<ModelGradutionpStudentWeekly> doInBackground(Void... params) {
			// When the tapped record has empty ZJNR, the whole list is reloaded from the store
			// with the same query. position is then used against the reloaded list, so this relies
			// on the query giving the same order and length.
			if (TextUtils.isEmpty(result.get(position).getZJNR())) {
				BLLGradutionpStudentWeekly weeklybll = new BLLGradutionpStudentWeekly();
				weeklybll.create(mContext);

				String username = new GetSharedPreferences(mContext).getUsername();

				result = weeklybll.select("username='" + username + "' order by PYZT ASC,ZC DESC");
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<ModelGradutionpStudentWeekly> result) {
			super.onPostExecute(result);

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The detail screen receives the full list under "data" and the index under "pos". The
			// cast needs the list to be a Serializable implementation.
			bundle.putSerializable("data", (Serializable) result);
			bundle.putInt("pos", position);
			intent.putExtras(bundle);
			intent.setClass(mContext, GTStudentDiaryDetailActivity.class);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 周记的adapter对应的条目监听事件
	 */
	private class ListViewListener implements AdapterView.OnItemClickListener {
		private List<ModelGradutionpStudentWeekly> result;

		/**
		 * @param result
		 *            ListView对应adapter的集合数据
		 */
		public ListViewListener(List<ModelGradutionpStudentWeekly> result) {
			super();
			this.result = result;
		}

		@Override
		public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
			// Each tap starts a new background task, using the outer task's context.
			new AsyncGotoDetail(position, mContext, result).execute();
		}
	}
}
