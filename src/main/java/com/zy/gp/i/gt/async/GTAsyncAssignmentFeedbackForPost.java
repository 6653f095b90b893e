/*
 * Posts a student's reply to a teacher's feedback item. The constructor shows a progress dialog.
 * doInBackground sends {TWBH, HF} and parses the reply into a string array. On success it also
 * updates the matching local homework row with the reply text, status "1", the reply time from the
 * server and TypeCheck "0". onPostExecute dismisses the dialog and, on success, hands the reply
 * text back to the calling activity and finishes it, so the context must be an Activity.
 */
package com.zy.gp.i.gt.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.gt.bll.BLLGradutionpStudentHomeWork;
import com.zy.gp.i.gt.httpdeal.DealGradutionpStudentHomeWorkAddForPost;
import com.zy.gp.i.gt.model.ModelGradutionpStudentHomeWork;
import com.zy.gp.utils.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

//回复老师的反馈
public class GTAsyncAssignmentFeedbackForPost extends AsyncTask<String, Void, String[]> {

	private Context mContext;

	/**
	 * Filled in doInBackground and read again in onPostExecute to return the reply to the caller.
	 */
	private String content;
	private ModelGradutionpStudentHomeWork data;
	private ProgressDialog pro;

	public GTAsyncAssignmentFeedbackForPost(Context context, ModelGradutionpStudentHomeWork data) {
		mContext = context;
		this.data = data;
		pro = Dialog.setDialogDataLoading(context);
		pro.show();
	}

	@Override
	protected String[] doInBackground(String... params) {

		// The caller passes the reply text as the single execute argument.
		content = params[0];
		GetSharedPreferences pre = new GetSharedPreferences(mContext);

		String username = pre.getUsername();

		JSONObject jsonObject = null;
		try{
			jsonObject = new JSONObject();

			jsonObject.put("TWBH", data.getTWBH());
			jsonObject.put("HF", content);

		}catch (JSONException e){
			e.printStackTrace();
		}



		DealGradutionpStudentHomeWorkAddForPost deal = new DealGradutionpStudentHomeWorkAddForPost(mContext);
		String url = deal.getUrl();

		String xml = deal.getXml(url, jsonObject);

		// When non-null, element 0 is the success flag "true" and element 1 is the server's reply
		// time.
		String[] result = deal.parserXmlObject(xml);

		if (result != null) {
			if (result[0].equals("true")) {

				// 返回最新的回复时间，更新到数据库中
				BLLGradutionpStudentHomeWork homeworkbll = new BLLGradutionpStudentHomeWork();
				homeworkbll.create(mContext);
				// The local row is keyed by the current user and the item's TWBH, and both values
				// are escaped before being placed in the SQL literal.
				ModelGradutionpStudentHomeWork homework = homeworkbll.select("username='" + quoteLiteral(username) + "' and TWBH='" + quoteLiteral(data.getTWBH()) + "'").get(0);

				homework.setHF(content);
				homework.setZT("1");
				homework.setHFSJ(result[1]);
				homework.setTypeCheck("0");
				homeworkbll.update(homework);

			}

		}
		return result;
	}

	/**
	 * Doubles single quotes so a value can sit inside a quoted SQL literal, for example O'Neil
	 * becomes O''Neil. Null comes back as null.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		Dialog.DialogCancel(pro);
		if (result != null) {
			if (result[0].equals("true")) {
				DialogUtils.setToast(mContext, "回复成功！");
				((Activity) mContext).setResult(Activity.RESULT_OK, new Intent().putExtra("content", content));
				((Activity) mContext).finish();
			} else {
				DialogUtils.setToast(mContext, "回复失败！");
			}
		} else {
			Dialog.setToastNetWorkWarn(mContext);
		}
	}
}
