/*
 * Creates a weekly log entry like the GET variant, but sends the fields as a JSON body. getUrl
 * takes no arguments and joins the post base path with two weekly path resources. getXml posts the
 * given JSONObject there through CommonDataProvider.getDataForPostUseJSon with the long timeout.
 * parserXmlObject reads the reply into the same Result, ZJBH and ZC array as the GET variant.
 */
package com.zy.gp.i.gp.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.mm.interfaces.IHttpXmlForPost;

import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.json.JSONObject;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DealGradutiondStudentWeeklyAddForPost implements IHttpXmlForPost{

	private Context context;

	public DealGradutiondStudentWeeklyAddForPost(Context context) {
		this.context = context;
	}

	// 新增一个新的周志的url
	@Override
	public String getUrl() {
		// No query string is added, so every field the request needs must be inside the JSONObject
		// given to getXml.
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.path_main_post));
		sb.append(context.getResources().getString(
				R.string.path_gradutiond_student_weekly_main));
		sb.append(context.getResources().getString(
				R.string.path_gradutiond_student_weekly_add_main_post));
		return sb.toString();
	}

	@Override
	public String getXml(String url, JSONObject jsonObject) {
		String res = null;
		// An empty URL sends nothing and returns null; the JSONObject is handed on as it is.
		if (!url.equals("")) {
			res = CommonDataProvider.getDataForPostUseJSon(url,jsonObject,
					CommonDataProvider.TIMEOUT_LONG);
		}
		return res;
	}

	// 获得周志添加返回字符串对象
	@Override
	public Object parserXmlObject(String xml) {
		// Same layout as the GET variant: Result, ZJBH, ZC, each starting as "" for a root with no
		// children.
		String[] values = { "", "", "" };
		try {
			Document document = parseXml(xml);
			Element root = document.getRootElement();
			Iterator<Element> its = root.elementIterator();
			// The last root child overwrites the earlier ones; a missing element leaves null in
			// its slot.
			while (its.hasNext()) {
				Element element = its.next();
				values[0] = element.elementText("Result");
				values[1] = element.elementText("ZJBH");
				values[2] = element.elementText("ZC");
			}
			return values;
		} catch (DocumentException e) {
			e.printStackTrace();
			// On a DocumentException the caller receives null rather than the array.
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
		// External entities and DTDs resolve to empty input, so parsing depends only on the reply
		// string.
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
