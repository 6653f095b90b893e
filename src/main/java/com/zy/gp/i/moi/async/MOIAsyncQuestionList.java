/*
 * Loads the signed-in user's question list from the local BLLStudentQuestion table, and fetches
 * from the server only when that table has no rows for the user. The constructor shows a loading
 * dialog right away. doInBackground reads the username from shared preferences and queries the
 * table. If the result is empty, it fetches XML through DealStudentQuestionList, saves each parsed
 * row that has a TWBH, and queries again. onPostExecute cancels the dialog, switches between the
 * list and the empty-state image, and attaches a listener that opens the detail screen for the
 * tapped row. The status field is set on the background thread and read on the UI thread to decide
 * on the network warning toast.
 */
package com.zy.gp.i.moi.async;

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
import com.zy.gp.i.moi.bll.BLLStudentQuestion;
import com.zy.gp.i.moi.httpdeal.DealStudentQuestionList;
import com.zy.gp.i.moi.model.ModelStudentQuestion;
import com.zy.gp.i.moi.model.ModelStudentQuestionList;
import com.zy.gp.i.moi.ui.MOIStudentQuestionDetailActivity;
import com.zy.gp.i.moi.ui.adapter.MOIAdapterQuestionList;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问题列表
 * 
 * 
 */
public class MOIAsyncQuestionList extends AsyncTask<View, Integer, List<ModelStudentQuestion>> {

	private Context mContext;
	private ListView lv;
	private ProgressDialog pro;
	private ImageView vs_notinfo;

	private MyLogger mlog = MyLogger.getInstance();
	/**
	 * Starts at 1 so that a cache hit, which never assigns this field, counts as success.
	 */
	private int status = 1;

	public MOIAsyncQuestionList(Context context) {
		mContext = context;
		// Because the dialog is shown from the constructor, the task has to be created on the UI
		// thread; onPostExecute cancels it.
		pro = Dialog.setDialogDataLoading(mContext);
		pro.show();

	}

	@Override
	protected List<ModelStudentQuestion> doInBackground(View... views) {
		// Expects exactly this order: views[0] the ListView, views[1] the empty-state image. Fewer
		// arguments throw. The views are only stored here and are touched in onPostExecute.
		lv = (ListView) views[0];
		vs_notinfo = (ImageView) views[1];

		BLLStudentQuestion studentquestionbll = new BLLStudentQuestion();
		studentquestionbll.create(mContext);

		GetSharedPreferences gs = new GetSharedPreferences(mContext);
		String username = gs.getUsername();

		// Rows come sorted by ZT ascending, then TJSJ descending, and the adapter and the click
		// listener both index into this same order.
		List<ModelStudentQuestion> studentquestions = studentquestionbll.select("username='" + username + "' order by ZT asc, TJSJ desc");

		// Only an empty cache leads to a fetch, so a user who already has stored rows never sees
		// server changes through this task.
		if (studentquestions.size() == 0) {
			NetworkUtils network = NetworkUtils.getInstance();
			if (network.isNetworkConnected(mContext)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("username", username);

				DealStudentQuestionList deal_list = new DealStudentQuestionList(mContext);
				String url = deal_list.getUrl(map);
				String xml = deal_list.getXml(url);

				mlog.i("问题----->" + "\n" + url + "\n" + xml);

				List<ModelStudentQuestionList> ques = deal_list.parserXml(xml);
				if (ques != null) {
					for (int i = 0; i < ques.size(); i++) {
						ModelStudentQuestion studentquestion = new ModelStudentQuestion();

						if (!TextUtils.isEmpty(ques.get(i).getTWBH())) {
							studentquestion.setTWBH(ques.get(i).getTWBH());
							studentquestion.setBT(ques.get(i).getBT());
							studentquestion.setZT(ques.get(i).getZT());
							studentquestion.setTJSJ(ques.get(i).getTJSJ());
							studentquestion.setUserName(username);
							studentquestion.setTypeCheck("0");

							studentquestionbll.save(studentquestion);
							mlog.i("QuestionList=========Service");
						} else {
							mlog.debug("该条记录数据不完整");
						}
					}
					status = 1;
					// Querying the table again, rather than using the parsed list, keeps the same
					// ordering as the cache path and leaves out records skipped for an empty TWBH.
					studentquestions = studentquestionbll.select("username='" + username + "' order by ZT asc, TJSJ desc");
					mlog.i("QuestionList=========DataBase");
				} else {
					// status is 1 for cached data or a parsed reply, -1 when parsing gave null, 0
					// when offline. Any value other than 1 raises the network toast.
					status = -1;
				}

			} else {
				status = 0;
			}
		}

		// When offline or after a null parse, this is still the empty list from the first select,
		// so onPostExecute shows the empty-state image.
		return studentquestions;
	}

	@Override
	protected void onPostExecute(List<ModelStudentQuestion> result) {
		super.onPostExecute(result);
		pro.cancel();

		if (result != null && result.size() > 0) {
			lv.setVisibility(View.VISIBLE);
			vs_notinfo.setVisibility(View.GONE);
			MOIAdapterQuestionList adapter = new MOIAdapterQuestionList(mContext, result);
			lv.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			// 列表事件监听
			lv.setOnItemClickListener(new ListViewListener(result));

		} else {
			lv.setVisibility(View.GONE);
			vs_notinfo.setVisibility(View.VISIBLE);
		}

		// This is checked apart from the result, so a failed fetch shows both the empty-state
		// image and the warning toast.
		if (status != 1) {

			Dialog.setToastNetWorkWarn(mContext);
		}

	}

	/**
	 * 处理列表事件
	 */
	private class ListViewListener implements AdapterView.OnItemClickListener {

		/**
		 * Holds the same list that was handed to the adapter, so a tapped position maps to the row
		 * shown at that position.
		 */
		List<ModelStudentQuestion> result;

		public ListViewListener(List<ModelStudentQuestion> result) {
			this.result = result;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
			// 跳转到问题详情

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The whole model object goes into the extras under the key "data", which requires
			// ModelStudentQuestion to be Serializable.
			bundle.putSerializable("data", result.get(index));
			intent.putExtras(bundle);
			intent.setClass(mContext, MOIStudentQuestionDetailActivity.class);
			mContext.startActivity(intent);
		}

	}
}
