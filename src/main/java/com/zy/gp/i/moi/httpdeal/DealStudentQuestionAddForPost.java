/*
 * Builds the POST address for adding a question, sends a JSON body there and reads the JSON reply.
 * Unlike the XML handlers, parserXmlObject reads a JSON array and never returns null.
 */
package com.zy.gp.i.moi.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.mm.interfaces.IHttpXmlForPost;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理 
 * 科目 教师 提问相关数据 相关接口实现类
 * 处理获取URL，获取返回字符串，解析JSON功能
 * 
 */
public class DealStudentQuestionAddForPost implements IHttpXmlForPost {

	private Context context;

	public DealStudentQuestionAddForPost(Context context) {
		this.context = context;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List parserXml(String xmlString) {
		return null;
	}

	@Override
	public String getUrl() {
		StringBuffer url = new StringBuffer();
		url.append(context.getResources().getString(R.string.path_main_post));
		url.append(context.getResources().getString(R.string.path_question_main));
		url.append(context.getResources().getString(R.string.path_questionadd_main_post));
		return url.toString();
	}

	@Override
	public String getXml(String url,JSONObject jsonObject) {
		
		String result = null;
		
		// An empty address skips the post and yields null, which parserXmlObject cannot read.
		if (!url.equals("")) {
			result = CommonDataProvider.getDataForPostUseJSon(url, jsonObject,
					CommonDataProvider.TIMEOUT_LONG);
		}

		return result;
		
	}
	
	@Override
	public String[] parserXmlObject(String xmlString) {

		// Slots hold Result, TWBH and TJSJ, in that order, all starting as empty strings.
		String[] result = { "", "", "" };

		try {
			
			JSONArray jsonArray = new JSONArray(xmlString);
			
			// Only the first array element is read. An empty array throws JSONException here.
			JSONObject reply=(JSONObject)jsonArray.get(0);
			
			// On a JSONException, the slots filled before the failure keep their values. If TWBH
			// is missing, for example, slot 0 holds Result and slots 1 and 2 stay empty.
			result[0] = reply.getString("Result");
			result[1] = reply.getString("TWBH");
			result[2] = reply.getString("TJSJ");
			
		} catch (JSONException e) {
			Log.e("TAG", "create jsonobject exception");
			e.printStackTrace();
		}

		return result;

	}

}
