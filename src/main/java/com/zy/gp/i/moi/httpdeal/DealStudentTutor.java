/*
 * Fetches a student's head-teacher record by user name and maps the XML reply onto a single
 * ModelStudentTutor. getUrl builds the address from resources and the username, and getXml
 * downloads it with the long timeout. parserXmlObject copies JGH, XM, XB, YDSJHM1, YDSJHM2, QQ and
 * DZYX from the root's children, and parserXml returns null here.
 */
package com.zy.gp.i.moi.httpdeal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.i.moi.model.ModelStudentTutor;
import com.zy.gp.mm.interfaces.IHttpXml;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 处理
 * 学生个人 班主任相关数据 相关接口实现类
 * 处理获取URL，获取XML字符串，解析XML功能
 * 
 */
public class DealStudentTutor implements IHttpXml {

	private Context context;

	public DealStudentTutor(Context context) {
		this.context = context;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List parserXml(String xmlString) {
		return null;
	}

	@Override
	public String getUrl(Map<String, String> params) {
		StringBuffer url = new StringBuffer();
		url.append(context.getResources().getString(R.string.path_main));
		url.append(context.getResources().getString(R.string.path_tutor_main));
		// The username is appended unencoded. A map without it puts the text null in the query.
		url.append(context.getResources().getString(R.string.path_username));
		url.append("=");
		url.append(params.get("username"));
		return url.toString();
	}

	@Override
	public String getXml(String url) {
		
		String result = null;
		
		// Returns null without a request for an empty address. A null address throws
		// NullPointerException.
		if (!url.equals("")) {
			result = CommonDataProvider.getData(url,
					CommonDataProvider.TIMEOUT_LONG);
		}

		return result;
		
	}

	@Override
	public ModelStudentTutor parserXmlObject(String xmlString) {

		// A reply whose root has no children returns this model with no field set.
		ModelStudentTutor result = new ModelStudentTutor();
		Document document = null;
		
		try {
			document = CommonDataProvider.parseXml(xmlString);

			Element root = document.getRootElement();
			// Fields are overwritten for each child, so the last child decides the values that are
			// returned.
			for (Iterator iterator = root.elementIterator(); iterator.hasNext();) {
				Element element = (Element) iterator.next();
				result.setJGH(element.elementText("JGH"));
				result.setXM(element.elementText("XM"));
				result.setXB(element.elementText("XB"));
				result.setYDSJHM1(element.elementText("YDSJHM1"));
				// 第二个手机号为空或缺少时显示“无”
				if (TextUtils.isEmpty(element.elementText("YDSJHM2"))) {
					// TextUtils.isEmpty is true both for a missing tag, where elementText gives
					// null, and for an empty one, so both cases store the placeholder. Every other
					// field, including YDSJHM1, may stay null.
					result.setYDSJHM2("无");
				} else {
					result.setYDSJHM2(element.elementText("YDSJHM2"));
				}
				result.setQQ(element.elementText("QQ"));
				result.setDZYX(element.elementText("DZYX"));
			}
			
		} catch (DocumentException e) {

			e.printStackTrace();
			// The caller gets null on a parse error and must check for it before reading any
			// field.
			result = null;
			Log.d("DealStudentTutor", "解析出错");

		}

		return result;
		
	}

	
}
