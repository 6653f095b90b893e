/*
 * Retrieves the list of a student's questions by user name and parses the XML reply into
 * ModelStudentQuestionList objects with TWBH, BT, TJSJ and ZT. The flow is getUrl, then getXml
 * with the long timeout, then parserXml on the returned text. parserXmlObject returns null here,
 * and the Context is the only state kept.
 */
package com.zy.gp.i.moi.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.i.moi.model.ModelStudentQuestionList;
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
 * 学生个人 提问相关数据 相关接口实现类
 * 处理获取URL，获取XML字符串，解析XML功能
 * 
 */
public class DealStudentQuestionList implements IHttpXml {

	private Context context;

	public DealStudentQuestionList(Context context) {
		this.context = context;
	}

	@Override
	public List<ModelStudentQuestionList> parserXml(String xmlString) {
		
		// Empty list for a root with no children. Null only when parsing fails.
		List<ModelStudentQuestionList> resultList = new ArrayList<ModelStudentQuestionList>();
		ModelStudentQuestionList result;
		Document document = null;
		try {
			document = CommonDataProvider.parseXml(xmlString);

			Element root = document.getRootElement();
			
			// One model per child of the root, in document order. A missing tag gives a null field
			// instead of an error.
			for (Iterator iterator = root.elementIterator(); iterator.hasNext();) {
				
				result = new ModelStudentQuestionList();
				Element element = (Element) iterator.next();
				result.setTWBH(element.elementText("TWBH"));
				result.setBT(element.elementText("BT"));
				result.setTJSJ(element.elementText("TJSJ"));
				result.setZT(element.elementText("ZT"));
				resultList.add(result);
			}

		} catch (DocumentException e) {

			e.printStackTrace();
			// The partial list is thrown away, so callers see either every item or null.
			resultList = null;
			Log.d("DealStudentQuestionList", "解析出错");

		}

		return resultList;
	}

	@Override
	public String getUrl(Map<String, String> params) {
		StringBuffer url = new StringBuffer();
		url.append(context.getResources().getString(R.string.path_main));
		url.append(context.getResources().getString(R.string.path_question_main));
		url.append(context.getResources().getString(R.string.path_questionlist_main));
		// The username value is appended without encoding. A missing username entry becomes the
		// text null.
		url.append(context.getResources().getString(R.string.path_username));
		url.append("=");
		url.append(params.get("username"));
		return url.toString();
	}

	@Override
	public String getXml(String url) {
		
		String result = null;
		
		// An empty address returns null with no network call. A null address throws
		// NullPointerException.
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
