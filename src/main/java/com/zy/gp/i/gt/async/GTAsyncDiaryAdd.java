/*
 * Submits a new weekly diary entry. The execute arguments are content, start time and end time, in
 * that order. doInBackground posts them with the user name as JSON and parses the reply. On
 * success it stores a local weekly record with the server-assigned id (result[1]), the week number
 * (result[2]), PYZT "False" and TypeCheck "0". onPostExecute dismisses the progress dialog and
 * toasts. On success it sets RESULT_OK with action "true" on the calling Activity and finishes it.
 */
package com.zy.gp.i.gt.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.gt.bll.BLLGradutionpStudentWeekly;
import com.zy.gp.i.gt.httpdeal.DealGradutionpStudentWeeklyAddForPost;
import com.zy.gp.i.gt.model.ModelGradutionpStudentWeekly;
import com.zy.gp.utils.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加日志
 * 添加结果：true 成功 ；false 失败
 */
public class GTAsyncDiaryAdd extends AsyncTask<String, Void, String[]> {

	private Context mContext;

	private ProgressDialog pro;

	public GTAsyncDiaryAdd(Context context) {
		mContext = context;
		pro = Dialog.setDialogDataLoading(context);
		pro.show();
	}

	@Override
	protected String[] doInBackground(String... params) {

		//跟入参时的规则对应
		String content = params[0];
		// The index order must match the caller's execute arguments; swapping the two times would
		// store them reversed both on the server and locally.
		String starttime = params[1];
		String endtime = params[2];

		BLLGradutionpStudentWeekly weeklybll = new BLLGradutionpStudentWeekly();
		weeklybll.create(mContext);
		DealGradutionpStudentWeeklyAddForPost deal = new DealGradutionpStudentWeeklyAddForPost(mContext);

		GetSharedPreferences pre = new GetSharedPreferences(mContext);

		String username = pre.getUsername();

		JSONObject jsonObject = null;

		try{
			jsonObject = new JSONObject();
			jsonObject.put("UserName", username);
			jsonObject.put("ZJNR", content);
			jsonObject.put("JSSJ", endtime);
			jsonObject.put("KSSJ", starttime);
		}catch (JSONException e){
			e.printStackTrace();
		}

		String url = deal.getUrl();
		String xml = deal.getXml(url, jsonObject);
		// Null means no usable reply and leads to the network warning. Otherwise element 0 is the
		// success flag.
		String[] result = deal.parserXmlObject(xml);

		if (result != null){
			if (result[0].equals("true")){

				//返回周记ID，第几周的提交
				ModelGradutionpStudentWeekly weekly = new ModelGradutionpStudentWeekly();

				weekly.setZJBH(result[1]);
				weekly.setZJNR(content);
				weekly.setKSSJ(starttime);
				weekly.setJSSJ(endtime);
				weekly.setZC(result[2]);
				// A new entry starts with PYZT "False".
				weekly.setPYZT("False");

				weekly.setUserName(username);
				// TypeCheck "0" is the same marker the other local-cache tables use for rows
				// synced with the server.
				weekly.setTypeCheck("0");
				weeklybll.save(weekly);

			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		Dialog.DialogCancel(pro);
		if (result != null) {
			if (result[0].equals("true")) {
				DialogUtils.setToast(mContext, "添加成功！");
				((Activity) mContext).setResult(Activity.RESULT_OK, new Intent().setAction("true"));
				((Activity) mContext).finish();
			} else {
				DialogUtils.setToast(mContext, "添加失败！");
			}
		} else {
			Dialog.setToastNetWorkWarn(mContext);
		}
	}
}
