/*
 * Posts a new question for the signed-in user and saves it locally when the server accepts it.
 * execute takes the title, then the content; an empty title is replaced by the student's XSXM from
 * the local student information table followed by a fixed suffix. The JSON body carries UserName,
 * BT and NR, and the parsed reply supplies the new TWBH and the TJSJ for the local
 * ModelStudentQuestion row. onPostExecute closes the dialog, then finishes the calling Activity
 * with RESULT_OK or shows a failure or network toast.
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
import com.zy.gp.i.moi.bll.BLLStudentQuestion;
import com.zy.gp.i.moi.httpdeal.DealStudentQuestionAddForPost;
import com.zy.gp.i.moi.model.ModelStudentQuestion;
import com.zy.gp.mm.bll.BLLStudentInformatin;
import com.zy.gp.mm.moodle.ModelStudentInformation;
import com.zy.gp.utils.DialogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MOIAsyncQuestionAddForPost extends AsyncTask<String, Void, String[]>{
	private Context mContext;
	private ProgressDialog pro;
	
	/**
	 * AsyncTask构造函数
	 * @param context
	 */
	public MOIAsyncQuestionAddForPost(Context context){
		this.mContext=context;
		//初始化对话框
		pro=Dialog.setDialogDataLoading(context);
		pro.show();
	}
	
	@Override
	protected String[] doInBackground(String... values) {

		//标题
		String title=values[0];
		//内容
		String content=values[1];
		
		final GetSharedPreferences getsharedpreferences= new GetSharedPreferences(mContext);
		String username=getsharedpreferences.getUsername();

		// Only the exact empty string gets the default title; a title of spaces is sent as it is.
		// get(0) expects a student information row for this user to exist.
		if(title.equals("")){
			BLLStudentInformatin studentinformationbll = new BLLStudentInformatin();
			studentinformationbll.create(mContext);
			List<ModelStudentInformation> informations = studentinformationbll.select("UserName=" + DatabaseUtils.sqlEscapeString(String.valueOf(username)));
			title=informations.get(0).getXSXM()+"的提问";
		}
		
		JSONObject jsonObject = null;
		try {
				jsonObject = new JSONObject();
				jsonObject.put("UserName", username);
				jsonObject.put("BT", title);
				jsonObject.put("NR", content);
			} catch (JSONException e) {

				e.printStackTrace();
			}
		
		DealStudentQuestionAddForPost deal = new DealStudentQuestionAddForPost(mContext);
		String url = deal.getUrl();
		String xml = deal.getXml(url, jsonObject);
		String []result=deal.parserXmlObject(xml);
		
		// result[1] is stored as TWBH and result[2] as TJSJ, while ZT and TypeCheck both start at
		// "0".
		if(result!=null&&result[0].equals("true")){
			ModelStudentQuestion question=new ModelStudentQuestion();
			question.setTWBH(result[1]);
			question.setNR(content);
			question.setBT(title);
			question.setZT("0");
			question.setTJSJ(result[2]);
			question.setUserName(username);
			question.setTypeCheck("0");
			
			// The question table is opened only on success, so a rejected or failed post writes
			// nothing to it.
			BLLStudentQuestion questionbll =new BLLStudentQuestion();
			questionbll.create(mContext);
			questionbll.save(question);
			
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		Dialog.DialogCancel(pro);
		if(result!=null){
			if(result[0].equals("true")){
				DialogUtils.setToast(mContext, "添加成功！");
				((Activity)mContext).setResult(Activity.RESULT_OK, new Intent().setAction("true"));
				((Activity)mContext).finish();
			}else{
				DialogUtils.setToast(mContext, "添加失败！");
			}
		}else{
			Dialog.setToastNetWorkWarn(mContext);
		}
	}
}
