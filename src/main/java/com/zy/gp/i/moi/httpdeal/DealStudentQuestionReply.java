/*
 * Asks the message-centre path which questions have new replies for a user and returns only their
 * TWBH values. getUrl builds the address from resources and the username, and getXml fetches it
 * with the long timeout. parserXml collects the TWBH text of each child of the root into a list of
 * strings. parserXmlObject returns null here.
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

/**
 * 处理
 * 学生个人  消息中心 提问相关数据 相关接口实现类
 * 处理获取URL，获取XML字符串，解析XML功能
 * 
 */
public class DealStudentQuestionReply implements IHttpXml {

	private Context context;

	public DealStudentQuestionReply(Context context) {
		this.context = context;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<String> parserXml(String xmlString) {
		
		// Empty when the root has no children. The list is replaced by null on a parse error.
		List<String> resultList = new ArrayList<String>();
		Document document = null;
		try {
			document = CommonDataProvider.parseXml(xmlString);

			Element root = document.getRootElement();
			
			for (Iterator iterator = root.elementIterator(); iterator.hasNext();) {
				
				// Only TWBH is read. A child without that tag adds a null entry, so the list size
				// always equals the child count.
				Element element = (Element) iterator.next();
				resultList.add(element.elementText("TWBH"));
				
			}

		} catch (DocumentException e) {

			e.printStackTrace();
			resultList = null;
			Log.d("DealStudentQuestionReply", "解析出错");

		}

		return resultList;
		
	}

	@Override
	public String getUrl(Map<String, String> params) {
		
		StringBuffer url = new StringBuffer();
		url.append(context.getResources().getString(R.string.path_main));
		// The message-centre segment is used here where the question list uses the question
		// segment.
		url.append(context.getResources().getString(R.string.path_newmessage_main));
		url.append(context.getResources().getString(R.string.path_questionreply_main));
		url.append(context.getResources().getString(R.string.path_username));
		url.append("=");
		url.append(params.get("username"));
		return url.toString();
		
	}

	@Override
	public String getXml(String url) {
		
		String result = null;
		
		// Returns null without a request for an empty address. A null address throws here.
		if (!url.equals("")) {
			result = CommonDataProvider.getData(url,
					CommonDataProvider.TIMEOUT_LONG);
		}

		return result;
		
	}

	@Override
	public Object parserXmlObject(String xmlString) {
		return null;
	}

	
}
