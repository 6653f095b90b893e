/*
 * Collects the current user's ModelStudentInformation rows, then opens a target activity with
 * them. doInBackground looks up the username in the local BLLStudentInformatin table. If nothing
 * is found and the user type is 学生组, it fetches the record from the server, stamps it with the
 * username, saves it and queries again. onPostExecute passes the resulting list, which may be
 * empty, as the serializable "data" extra to the class given to the constructor.
 */
package com.zy.gp.other.setting.async;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.mm.bll.BLLStudentInformatin;
import com.zy.gp.mm.httpdeal.DealStudentInformation;
import com.zy.gp.mm.moodle.ModelStudentInformation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncGotoSetting extends AsyncTask<Void, Void, List<ModelStudentInformation>> {
	private Context mContext;
	/**
	 * The target activity reads a List from the "data" extra, as SettingAcitvity does.
	 */
	private Class<?> gotoclass=null;
	
	public AsyncGotoSetting(Context mContext,Class<?> clz) {
		super();
		this.mContext = mContext;
		this.gotoclass=clz;
	}

	@Override
	protected List<ModelStudentInformation> doInBackground(Void... params) {
		
		String username=new GetSharedPreferences(mContext).getUsername();
		// 单引号转义，防止拼接SQL出错
		String safeUsername=String.valueOf(username).replace("'", "''");
		
		BLLStudentInformatin studentinformationbll=new BLLStudentInformatin();
		studentinformationbll.create(mContext);
		
		List<ModelStudentInformation> students=studentinformationbll.select("UserName='"+safeUsername+"'");
		
		// A user with no local row who is not 学生组 makes no network call and gets an empty list.
		if(students.size()==0&&new GetSharedPreferences(mContext).getUserType().equals("学生组"))
		{
			DealStudentInformation deal=new DealStudentInformation(mContext);
			Map<String, String> map=new HashMap<String, String>();
			map.put("username",username);
			String url=deal.getUrl(map);
			String xml=deal.getXml(url);
			
			ModelStudentInformation studentinformation=(ModelStudentInformation)deal.parserXmlObject(xml);
			if(studentinformation!=null)
			{
				// The username is set before saving so that the re-query by UserName below finds
				// the new row.
				studentinformation.setUserName(username);
				studentinformationbll.save(studentinformation);
				
				students=studentinformationbll.select("UserName='"+safeUsername+"'");
			}
			
			
		}
		
		return students;
	}

	@Override
	protected void onPostExecute(List<ModelStudentInformation> result) {
		super.onPostExecute(result);
		Intent intent=new Intent(mContext,gotoclass);
		Bundle bundle=new Bundle();
		// For this cast to succeed, the list returned by select must be Serializable.
		bundle.putSerializable("data", (Serializable)result);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	
 
}
