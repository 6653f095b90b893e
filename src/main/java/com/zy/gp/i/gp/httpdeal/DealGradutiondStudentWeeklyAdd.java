/*
 * Creates a weekly log entry with a GET request and reads back the server's answer. getUrl puts
 * the username, context, starttime and endtime map values into the query string, each passed
 * through StringUtils.toUrlValue. getXml sends the URL through CommonDataProvider with the long
 * timeout. parserXmlObject reads the reply into a three-element String array. parserXml is not
 * used here and returns null.
 */
package com.zy.gp.i.gp.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.mm.interfaces.IHttpXml;
import com.zy.gp.utils.StringUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DealGradutiondStudentWeeklyAdd implements IHttpXml {

	/**
	 * Used only to read the path and parameter-name resources.
	 */
	private Context context;

	public DealGradutiondStudentWeeklyAdd(Context context) {
		this.context = context;
	}

	// 新增一个新的周志的url
	@Override
	public String getUrl(Map<String, String> map) {
		// The query order is username, context, starttime, endtime. Values are URL-encoded, and a
		// missing key appends "null".
		StringBuffer sb = new StringBuffer();
		// The base path, then the weekly path, then the add path are joined with nothing in
		// between, so each resource must carry its own separators.
		sb.append(context.getResources().getString(R.string.path_main));
		sb.append(context.getResources().getString(
				R.string.path_gradutiond_student_weekly_main));
		sb.append(context.getResources().getString(
				R.string.path_gradutiond_student_weekly_add_main));
		sb.append(context.getResources().getString(R.string.path_username));
		sb.append("=");
		// Unlike the score and tutor requests, every value here goes through
		// StringUtils.toUrlValue before it is appended.
		sb.append(StringUtils.toUrlValue(map.get("username")));
		sb.append("&");
		sb.append(context.getResources().getString(
				R.string.path_weeklyadd_context));
		sb.append("=");
		sb.append(StringUtils.toUrlValue(map.get("context")));
		sb.append("&");
		sb.append(context.getResources().getString(
				R.string.path_weeklyadd_starttime));
		sb.append("=");
		sb.append(StringUtils.toUrlValue(map.get("starttime")));
		sb.append("&");
		sb.append(context.getResources().getString(
				R.string.path_weeklyadd_endtime));
		sb.append("=");
		sb.append(StringUtils.toUrlValue(map.get("endtime")));
		return sb.toString();
	}

	@Override
	public String getXml(String url) {
		String res = null;
		// An empty URL returns null without a request; a null URL throws NullPointerException.
		if (!url.equals("")) {
			res = CommonDataProvider.getData(url,
					CommonDataProvider.TIMEOUT_LONG);
		}
		return res;
	}

	// 获得周志添加返回字符串对象
	@Override
	public Object parserXmlObject(String xml) {
		// Slot 0 takes Result, slot 1 ZJBH and slot 2 ZC; the empty-string defaults are what the
		// caller gets when the root has no children.
		String[] values = { "", "", "" };
		try {
			Document document = parseXml(xml);
			Element root = document.getRootElement();
			Iterator<Element> its = root.elementIterator();
			// Every child overwrites all three slots, so the last child decides the answer, and a
			// missing element puts null into its slot.
			while (its.hasNext()) {
				Element element = its.next();
				values[0] = element.elementText("Result");
				values[1] = element.elementText("ZJBH");
				values[2] = element.elementText("ZC");
			}
			return values;
		} catch (DocumentException e) {
			e.printStackTrace();
			// A parse failure returns null instead of the array, so null means the reply could not
			// be read.
			values = null;
			Log.d("DealGradutionStudentWeeklyAdd", "解析出错");
		}
		return values;
	}

	@Override
	public List parserXml(String xml) {
		return null;
	}

	// 解析时不加载外部实体
	private static Document parseXml(String xml) throws DocumentException {
		SAXReader reader = new SAXReader();
		// Entity and DTD lookups get empty input, so external references add nothing to the
		// document.
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId)
					throws SAXException, IOException {
				return new InputSource(new StringReader(""));
			}
		});
		return reader.read(new StringReader(xml));
	}
}
