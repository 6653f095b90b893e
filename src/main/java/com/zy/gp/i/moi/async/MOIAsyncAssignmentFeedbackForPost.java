/*
 * Posts a reply for one homework topic and copies it into the local store when the server accepts
 * it. The constructor shows a loading dialog at once, so the task must be created on the UI thread
 * with an Activity as context. doInBackground sends the topic's TWBH and the reply text as JSON,
 * parses the server's string array, and on "true" updates the matching local row. onPostExecute
 * closes the dialog, then either hands the reply back to the calling Activity and finishes it, or
 * shows a failure or network toast.
 */
package com.zy.gp.i.moi.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.AsyncTask;

import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.moi.bll.BLLStudentHomeWork;
import com.zy.gp.i.moi.httpdeal.DealStudentHomeWorkAddForPost;
import com.zy.gp.i.moi.model.ModelStudentHomeWork;
import com.zy.gp.utils.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布回复作业
 */
public class MOIAsyncAssignmentFeedbackForPost extends AsyncTask<String, Void, String[]>{
	private Context mContext;
	private ProgressDialog pro;
	/**
	 * Set in doInBackground and read again in onPostExecute, which puts it into the result Intent
	 * under "content".
	 */
	private String content;
	private ModelStudentHomeWork data;
	/**
	 * AsyncTask初始化
	 * @param context
	 */
	public MOIAsyncAssignmentFeedbackForPost(Context context,ModelStudentHomeWork data){
		this.mContext=context;
		this.data=data;
		//初始化对话框
		pro=Dialog.setDialogDataLoading(context);
		pro.show();
	}
	@Override
	protected String[] doInBackground(String... values) {
		content=values[0];
		GetSharedPreferences getsharedpreferences= new GetSharedPreferences(mContext);
		String username=getsharedpreferences.getUsername();
		
		final String TWBH=data.getTWBH();//主题编号
		
		
		JSONObject jsonObject = null;
		try {
				jsonObject = new JSONObject();
				jsonObject.put("TWBH", TWBH);
				jsonObject.put("HF", content);
			} catch (JSONException e) {

				e.printStackTrace();
			}
		
		DealStudentHomeWorkAddForPost deal = new DealStudentHomeWorkAddForPost(mContext);
		String url = deal.getUrl();
		String xml = deal.getXml(url, jsonObject);
		String []result=deal.parserXmlObject(xml);
		
		// result[0] carries the success flag and result[1] the reply time stored as HFSJ; a null
		// result skips the local write entirely.
		if(result!=null&&result[0].equals("true")){
			//添加更新回复内容到本地数据库
			BLLStudentHomeWork homeworkbll=new BLLStudentHomeWork();
			homeworkbll.create(mContext);
			
			// get(0) expects a row for this user and TWBH to exist already, as saved by the
			// homework list task; the row is then marked with ZT "1" and TypeCheck "0".
			ModelStudentHomeWork homework=
					homeworkbll.select("username="+sqlString(username)+" and TWBH="+sqlString(TWBH)).get(0);
			
			homework.setHF(content);
			homework.setZT("1");
			homework.setHFSJ(result[1]);
			homework.setTypeCheck("0");
			
			homeworkbll.update(homework);
		}
		return result;
	}

	/**
	 * sqlEscapeString wraps the value in single quotes and doubles any inner quote; String.valueOf
	 * turns a null username into the text "null" instead of throwing.
	 */
	private static String sqlString(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		Dialog.DialogCancel(pro);
		// A null result shows the network warning; any flag other than "true" shows the
		// reply-failed toast.
		if(result!=null){
			if(result[0].equals("true")){
				DialogUtils.setToast(mContext, "回复成功！");
				((Activity)mContext).setResult(Activity.RESULT_OK,
						new Intent().putExtra("content", content));
				((Activity)mContext).finish();
			}else{
				DialogUtils.setToast(mContext, "回复失败！");
			}
		}else{
			Dialog.setToastNetWorkWarn(mContext);
		}
	}
	
	
}
