/*
 * Submits a new diary entry and stores it locally when the server accepts it. execute takes
 * content, start time and end time in that order; they are posted as ZJNR, KSSJ and JSSJ together
 * with the user name. The parsed reply's first element decides whether a local ModelStudentWeekly
 * row is saved. onPostExecute closes the loading dialog, then finishes the calling Activity with
 * RESULT_OK and action "true", or shows a failure or network toast.
 */
package com.zy.gp.i.moi.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.moi.bll.BLLStudentWeekly;
import com.zy.gp.i.moi.httpdeal.DealStudentWeeklyAddForPost;
import com.zy.gp.i.moi.model.ModelStudentWeekly;
import com.zy.gp.utils.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加日记
 * 
 */
public class MOIAsyncDiaryAdd extends AsyncTask<String, Void, String[]> {
	private Context mContext;
	private ProgressDialog pro;
	/**
	 * AsyncTask初始化
	 * 
	 * @param context
	 */
	public MOIAsyncDiaryAdd(Context context) {
		this.mContext = context;
		//初始化对话框
		pro=Dialog.setDialogDataLoading(context);
		pro.show();
	}

	@Override
	protected String[] doInBackground(String... values) {
		
		//内容
		String content=values[0];
		//开始时间
		String starttime=values[1];
		//结束时间 
		String endtime=values[2];
		//获得本地数据库对象
		BLLStudentWeekly weeklybll = new BLLStudentWeekly();
		weeklybll.create(mContext);
		DealStudentWeeklyAddForPost deal = new DealStudentWeeklyAddForPost(
				mContext);

		GetSharedPreferences getsharedpreferences= new GetSharedPreferences(mContext);
		String username=getsharedpreferences.getUsername();	
		JSONObject jsonObject=null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("UserName", username);
			jsonObject.put("ZJNR", content);
			jsonObject.put("JSSJ", endtime);
			jsonObject.put("KSSJ", starttime);	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = deal.getUrl();
		String xml = deal.getXml(url, jsonObject);
		String []result=deal.parserXmlObject(xml);
			
		// On success result[1] becomes ZJBH and result[2] becomes ZC; neither is sent in the
		// request, so both come from the server reply.
		if(result!=null&&result[0].equals("true")){
			ModelStudentWeekly weekly = new ModelStudentWeekly();
			weekly.setZJBH(result[1]);
			weekly.setZJNR(content);
			weekly.setKSSJ(starttime);
			weekly.setJSSJ(endtime);
			weekly.setZC(result[2]);
			// New entries are stored with PYZT "False" and TypeCheck "0"; PYZT is also the first
			// sort key in the diary list query.
			weekly.setPYZT("False");
			weekly.setUserName(username);
			weekly.setTypeCheck("0");
			weeklybll.save(weekly);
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
