/*
 * Fetches an XML reply for a user and collects the ZJBH text of every child of its root into a
 * list of strings. Callers chain getUrl, getXml and parserXml. parserXmlObject returns null.
 */
package com.zy.gp.i.moi.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.mm.interfaces.IHttpXml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

public class DealStudentWeeklyReply implements IHttpXml{
	
	private Context context;
	
	public DealStudentWeeklyReply(Context context){
		this.context = context;
	}

	@Override
	public String getUrl(Map<String, String> hashMapPath) {
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(context.getResources().getString(R.string.path_main));
		urlBuffer.append(context.getResources().getString(R.string.path_newmessage_main));
		urlBuffer.append(context.getResources().getString(R.string.path_weeklyreply_main));
		urlBuffer.append(context.getResources().getString(R.string.path_username));
		urlBuffer.append("=");
		urlBuffer.append(hashMapPath.get("username"));
		return urlBuffer.toString();
	}

	@Override
	public String getXml(String path) {
		String result = null;
		if(!path.equals("")){
			result = CommonDataProvider.getData(path, CommonDataProvider.TIMEOUT_LONG);
		}
		return result;
	}

	@Override
	public List<String> parserXml(String xml) {
		Document doc = null;  
	    Element root = null;  
	    List<String> ids = null;
		try {  
			doc = CommonDataProvider.parseXml(xml);
			root = doc.getRootElement();
			// Created after the root is read, so a document with no children gives an empty list
			// rather than null.
			ids = new ArrayList<String>();
			for (Iterator its = root.elementIterator(); its.hasNext();) {
				Element node = (Element) its.next();
				// A child without a ZJBH tag adds null, and repeated values are all kept, so the
				// list can hold nulls and duplicates.
				ids.add(node.elementText("ZJBH"));
			}
			} catch (DocumentException e) {  
			e.printStackTrace();
			ids = null;
			Log.d("DealStudentWeeklyReply", "解析出错");
		}
		return ids;
	}

	@Override
	public Object parserXmlObject(String xml) {
		return null;
	}

}
