/*
 * Fetches a student's weekly thesis journal list by username and returns one
 * ModelGradutionpStudentWeeklyList per entry. getUrl joins the main, weekly and list paths with
 * the username parameter, and getXml downloads the XML with the long timeout. parserXml walks the
 * root's children in document order, while parserXmlObject returns null.
 */
package com.zy.gp.i.gt.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.i.gt.model.ModelGradutionpStudentWeeklyList;
import com.zy.gp.mm.interfaces.IHttpXml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 本科毕业论文周记列表(学生)
 * 
 *
 */
public class DealGradutionpStudentWeeklyList implements IHttpXml {
	private Context context;

	public DealGradutionpStudentWeeklyList(Context context) {
		this.context = context;
	}

	@Override
	public String getUrl(Map<String, String> map) {
		// The username is appended after "=" unchanged; a missing "username" key yields the text
		// "null".
		StringBuffer s = new StringBuffer();
		s.append(context.getResources().getString(R.string.path_main));
		s.append(context.getResources().getString(
				R.string.path_gradutionp_student_weekly_main));
		s.append(context.getResources().getString(
				R.string.path_gradutionp_student_weekly_list_main));
		s.append(context.getResources().getString(R.string.path_username));
		s.append("=");
		s.append(map.get("username"));
		return s.toString();
	}

	/**
	 * 
	 * @see com.zy.gp.mm.interfaces.IHttpXml#getXml(java.lang.String)
	 */
	@Override
	public String getXml(String url) {
		String xml;
		// An empty URL returns null without a request.
		if (url.equals("")) {
			xml = null;
		} else {
			xml = CommonDataProvider.getData(url,
					CommonDataProvider.TIMEOUT_LONG);
		}
		return xml;
	}

	/**
	 * 
	 * @see com.zy.gp.mm.interfaces.IHttpXml#parserXmlObject(java.lang.String)
	 */
	@Override
	public Object parserXmlObject(String xmlDate) {
		return null;
	}

	/**
	 * 
	 * @see com.zy.gp.mm.interfaces.IHttpXml#parserXml(java.lang.String)
	 */
	@Override
	public List<ModelGradutionpStudentWeeklyList> parserXml(String xmlDate) {
		List<ModelGradutionpStudentWeeklyList> studentweeklys = new ArrayList<ModelGradutionpStudentWeeklyList>();
		// 用dom4j解析xml
		try {
			Document doc = CommonDataProvider.parseXml(xmlDate);
			Element root = doc.getRootElement();
			Iterator<Element> it = root.elementIterator();
			while (it.hasNext()) {
				// A new model is made for each child. The id tag BYSJZJBH is stored through
				// setZJBH, and the other setters take tags of the same name, with null for any
				// missing tag. Three children give three list items, in the same order.
				ModelGradutionpStudentWeeklyList studentweekly = new ModelGradutionpStudentWeeklyList();
				Element element = it.next();
				studentweekly.setJSSJ(element.elementText("JSSJ"));
				studentweekly.setZJBH(element.elementText("BYSJZJBH"));
				studentweekly.setKSSJ(element.elementText("KSSJ"));
				studentweekly.setPYZT(element.elementText("PYZT"));
				studentweekly.setTJSJ(element.elementText("TJSJ"));
				studentweekly.setZC(element.elementText("ZC"));
				studentweeklys.add(studentweekly);
			}
		} catch (DocumentException e) {
			// A parse failure returns null rather than an empty list, so callers can tell a
			// failure apart from having no entries.
			studentweeklys = null;
			e.printStackTrace();
			Log.d("DealGradutionpStudentWeeklyList", "解析出错");
		}
		return studentweeklys;

	}

}
