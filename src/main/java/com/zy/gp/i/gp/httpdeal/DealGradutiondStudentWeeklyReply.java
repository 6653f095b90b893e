/*
 * For a username, collects the ZJBH values the server lists in a reply under the new-message path.
 * getUrl builds the GET URL from three path resources and the raw username. getXml fetches it with
 * the long timeout. parserXml returns one string per child of the root. parserXmlObject is not
 * used and returns null.
 */
package com.zy.gp.i.gp.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.mm.interfaces.IHttpXml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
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

public class DealGradutiondStudentWeeklyReply implements IHttpXml {

	private Context context;

	public DealGradutiondStudentWeeklyReply(Context context) {
		this.context = context;
	}

	// 周志的回复的url
	@Override
	public String getUrl(Map<String, String> map) {
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.path_main));
		sb.append(context.getResources().getString(
				R.string.path_newmessage_main));
		sb.append(context.getResources().getString(
				R.string.path_gradutiond_student_weekly_reply_main));
		sb.append(context.getResources().getString(R.string.path_username));
		sb.append("=");
		// Appended unencoded; a map without "username" produces "null" in the URL.
		sb.append(map.get("username"));
		return sb.toString();
	}

	@Override
	public String getXml(String url) {
		String res = null;
		// An empty URL returns null with no request; a null URL throws NullPointerException.
		if (!url.equals("")) {
			res = CommonDataProvider.getData(url,
					CommonDataProvider.TIMEOUT_LONG);
		}
		return res;
	}

	@Override
	public Object parserXmlObject(String xml) {
		return null;
	}

	// 获得周志回复的集合
	@Override
	public List<String> parserXml(String xml) {
		List<String> ids = new ArrayList<String>();
		try {
			Document document = parseXml(xml);
			Element root = document.getRootElement();
			Iterator<Element> its = root.elementIterator();
			// One entry per child in document order. A child without ZJBH adds null, duplicates
			// are kept, and a root with no children gives an empty list.
			while (its.hasNext()) {
				Element element = its.next();
				ids.add(element.elementText("ZJBH"));
			}
			return ids;
		} catch (DocumentException e) {
			e.printStackTrace();
			// A parse error turns the result into null, which is distinct from the empty list for
			// no children.
			ids = null;
			Log.d("DealGradutiondStudentWeeklyReply", "解析出错");
		}
		return ids;
	}

	// 解析时不加载外部实体
	private static Document parseXml(String xml) throws DocumentException {
		SAXReader reader = new SAXReader();
		// Every entity or DTD lookup gets empty input, so nothing outside the reply string is
		// read.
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
