/*
 * Loads the logged-in user's questions into a list, reading the local store first and asking the
 * server only when no rows exist for this user. The constructor shows a loading dialog.
 * doInBackground takes the ListView and the empty-state ImageView, and when it fetches, it saves
 * the usable server rows and re-reads the store. onPostExecute hides the dialog, shows the list or
 * the empty image, and warns about the network when status is not 1. Tapping a row opens the
 * detail screen with that single record.
 */
package com.zy.gp.i.gt.async;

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
import com.zy.gp.i.gt.bll.BLLGradutionpStudentQuestion;
import com.zy.gp.i.gt.httpdeal.DealGradutionpStudentQuestionList;
import com.zy.gp.i.gt.model.ModelGradutionpStudentQuestion;
import com.zy.gp.i.gt.model.ModelGradutionpStudentQuestionList;
import com.zy.gp.i.gt.ui.GTStudentQuestionDetailActivity;
import com.zy.gp.i.gt.ui.adapter.GTAdapterQuestionList;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
* 学生毕业与管理  ----> 提问 
*/
@SuppressWarnings("all")
public class GTAsyncQuestionList extends AsyncTask<View, Integer, List<ModelGradutionpStudentQuestion>> {
	private MyLogger mlog = MyLogger.getInstance();
	private ProgressDialog pro;
	private Context mContext;
	private ListView lv;
	private ImageView vs_notinfo;

	// 网络连接状态
	private int status = 1;

	/**
	 * The dialog is shown while the constructor runs, so the task must be created on the UI
	 * thread.
	 */
	public GTAsyncQuestionList(Context mContext) {
		this.mContext = mContext;
		pro = Dialog.setDialogDataLoading(mContext);
		pro.show();
	}

	@Override
	protected List<ModelGradutionpStudentQuestion> doInBackground(View... view) {
		// execute must get the ListView first and the ImageView second. onPostExecute uses these
		// fields, so both views are required.
		lv = (ListView) view[0];
		vs_notinfo = (ImageView) view[1];

		BLLGradutionpStudentQuestion questionbll = new BLLGradutionpStudentQuestion();
		questionbll.create(mContext);

		String username = new GetSharedPreferences(mContext).getUsername();

		// Only filled when the server is asked. It stays null when local rows exist or the device
		// is offline.
		List<ModelGradutionpStudentQuestionList> studentquestionlists = null;

		// The local query is sorted by ZT ascending and then TJSJ descending. The server is asked
		// only when that query returns no rows.
		List<ModelGradutionpStudentQuestion> studentquestions = questionbll.select("username='" + username + "' order by ZT asc, TJSJ desc");
		// status stays 1 whenever local rows exist, so no warning is shown in that case even if
		// the network is down.
		if (studentquestions.size() == 0) {
			// 判断网络
			NetworkUtils networkUtils = NetworkUtils.getInstance();
			if (networkUtils.isNetworkConnected(mContext)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("username", username);
				DealGradutionpStudentQuestionList deal_list = new DealGradutionpStudentQuestionList(mContext);
				String url = deal_list.getUrl(map);
				String xml = deal_list.getXml(url);
				
				mlog.i("问题----->\n" + url + "\n" + xml);
				
				// A null parse result sets status to -1. An empty non-null list sets status to 1
				// and leaves the result empty, which shows the empty image with no warning.
				studentquestionlists = deal_list.parserXml(xml);

				// 如果服务器上存在数据，联网存储到本地数据库中
				if (studentquestionlists != null) {
					for (int i = 0; i < studentquestionlists.size(); i++) {
						ModelGradutionpStudentQuestion studentquestion = new ModelGradutionpStudentQuestion();

						// Rows with an empty TWBH are skipped. Only TWBH, BT, ZT and TJSJ are
						// copied from the server, so NR stays unset in these stored rows.
						if (!TextUtils.isEmpty(studentquestionlists.get(i).getTWBH())) { // 判断获得的记录是否完整
							studentquestion.setTWBH(studentquestionlists.get(i).getTWBH());
							studentquestion.setBT(studentquestionlists.get(i).getBT());
							studentquestion.setZT(studentquestionlists.get(i).getZT());
							studentquestion.setTJSJ(studentquestionlists.get(i).getTJSJ());
							studentquestion.setUserName(username);
							studentquestion.setTypeCheck("0");

							questionbll.save(studentquestion);
							mlog.i("QuestionList=========Service");
						} else {
							mlog.debug("该条记录数据不完整");
						}
					}
					status = 1;
					// Re-reading applies the same ZT asc, TJSJ desc order as the local path,
					// rather than the server's order.
					studentquestions = questionbll.select("username='" + username + "' order by ZT asc, TJSJ desc");
					mlog.i("QuestionList=========DataBase");
				} else { // 服务器上无记录数据
					status = -1;
				}
			} else { // 未连接网络
				status = 0;
			}
		}
		return studentquestions;
	}

	@Override
	protected void onPostExecute(List<ModelGradutionpStudentQuestion> result) {
		super.onPostExecute(result);

		// The dialog is cancelled before any branch, so it closes whether data was found or not.
		pro.cancel();

		if (result != null && result.size() > 0) {
			lv.setVisibility(View.VISIBLE);
			vs_notinfo.setVisibility(View.GONE);

			GTAdapterQuestionList adapter = new GTAdapterQuestionList(mContext, result);
			lv.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			lv.setOnItemClickListener(new ListViewListener(result));
		} else {
			lv.setVisibility(View.GONE);
			vs_notinfo.setVisibility(View.VISIBLE);
		}

		// Example: device online, server reply parses to null, giving status -1. The empty image
		// shows and the network warning toast appears.
		if (status != 1) {
			Dialog.setToastNetWorkWarn(mContext);
		}
	}

	/**
	 * 问题的ListView的适配器条目监听事件
	 */
	private class ListViewListener implements AdapterView.OnItemClickListener {
		List<ModelGradutionpStudentQuestion> result;

		/**
		 * @param result
		 *            Listview的adapter对应的集合数据
		 */
		public ListViewListener(List<ModelGradutionpStudentQuestion> result) {
			super();
			this.result = result;
		}

		@Override
		public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Only the tapped record is passed under "data", so the list used here must be the
			// same one the adapter shows.
			bundle.putSerializable("data", result.get(position));
			intent.putExtras(bundle);
			intent.setClass(mContext, GTStudentQuestionDetailActivity.class);
			mContext.startActivity(intent);
		}
	}
}
