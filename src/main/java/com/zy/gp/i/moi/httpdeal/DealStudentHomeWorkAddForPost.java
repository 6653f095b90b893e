/*
 * Builds the POST address for adding a homework entry, sends a JSON body to it and reads the
 * reply. The text returned by getXml is what parserXmlObject reads. The Context is the only shared
 * state, and it is used only to look up string resources. parserXml returns null here.
 */
package com.zy.gp.i.moi.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.mm.interfaces.IHttpXmlForPost;

import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.json.JSONObject;

/**
 * 处理
 * 科目 教师 作业相关数据 相关接口实现类
 * 处理获取URL，获取XML字符串，解析XML功能
 * 
 */
public class DealStudentHomeWorkAddForPost implements IHttpXmlForPost {

	private Context context;

	public DealStudentHomeWorkAddForPost(Context context) {
		this.context = context;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List parserXml(String xmlString) {
		return null;
	}

	@Override
	public String getUrl() {
		// The address is three resource strings joined with nothing between them, so any slash
		// must already be inside the resources.
		StringBuffer url = new StringBuffer();
		url.append(context.getResources().getString(R.string.path_main_post));
		url.append(context.getResources().getString(R.string.path_homework_main));
		url.append(context.getResources()
				.getString(R.string.path_homeworkadd_main_post));
		return url.toString();
	}

	@Override
	public String getXml(String url, JSONObject jsonObject) {
		
		String result = null;
		
		// An empty address skips the request and returns null. A null address throws
		// NullPointerException on this check.
		if (!url.equals("")) {
			result = CommonDataProvider.getDataForPostUseJSon(url, jsonObject,
					CommonDataProvider.TIMEOUT_LONG);
		}

		return result;
	}
	
	@Override
	public String[] parserXmlObject(String xmlString) {

		// Slot 0 gets the Result text and slot 1 the HFSJ text; both stay empty strings when the
		// root has no children.
		String[] result = { "", "" };
		
		Document document = null;
		try {
			document = CommonDataProvider.parseXml(xmlString);

			Element root = document.getRootElement();
			// Each child overwrites both slots, so only the last child's values come back.
			// elementText gives null for a missing tag.
			for (Iterator iterator = root.elementIterator(); iterator.hasNext();) {
				Element element = (Element) iterator.next();
				result[0] = element.elementText("Result");
				result[1] = element.elementText("HFSJ");
			}
			
		} catch (DocumentException e) {

			e.printStackTrace();
			// On a parse error the caller gets null instead of the empty pair, so it must check
			// for null before indexing.
			result = null;
			Log.d("DealStudentHomeWorkAdd", "解析出错");

		}

		return result;
		
	}

}
