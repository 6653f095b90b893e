/*
 * Fetches a student's score record by username and reads it from an XML reply. getUrl builds a GET
 * URL from three path resources, the username query key and the raw username. getXml fetches that
 * URL through CommonDataProvider with the long timeout. parserXmlObject parses the reply with the
 * private parseXml helper into one ModelGradutiondStudentScorese. parserXml is not used for this
 * request and always returns null.
 */
package com.zy.gp.i.gp.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.i.gp.model.ModelGradutiondStudentScorese;
import com.zy.gp.mm.interfaces.IHttpXml;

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

public class DealGradutiondStudentScorese implements IHttpXml {

	/**
	 * Used only to look up string resources while building the URL.
	 */
	private Context context;

	public DealGradutiondStudentScorese(Context context) {
		this.context = context;
	}

	// 查看成绩的url
	@Override
	public String getUrl(Map<String, String> map) {
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.path_main));
		sb.append(context.getResources()
				.getString(R.string.path_gradutiond_scorese_main));
		sb.append(context.getResources().getString(
				R.string.path_gradutiond_student_scorese_main));
		sb.append(context.getResources().getString(R.string.path_username));
		sb.append("=");
		// The username is appended exactly as given, with no StringUtils.toUrlValue step; a map
		// without a "username" key appends the text "null".
		sb.append(map.get("username"));
		return sb.toString();
	}

	@Override
	public String getXml(String url) {
		String res = null;
		// An empty URL skips the request and returns null, and a null URL throws
		// NullPointerException here.
		if (!url.equals("")) {
			res = CommonDataProvider.getData(url,
					CommonDataProvider.TIMEOUT_LONG);
		}
		return res;
	}

	// 获得查成绩返回字符串的对象
	@Override
	public ModelGradutiondStudentScorese parserXmlObject(String xml) {
		ModelGradutiondStudentScorese scorese = new ModelGradutiondStudentScorese();
		try {
			Document document = parseXml(xml);
			Element root = document.getRootElement();
			Iterator<Element> its = root.elementIterator();
			// Every child of the root overwrites the same two fields, so with several children the
			// last one wins. A child without JSXM or ZZCJ sets that field to null, and a root with
			// no children returns the model with neither setter called.
			while (its.hasNext()) {
				Element element = its.next();
				scorese.setJSXM(element.elementText("JSXM"));
				scorese.setZZCJ(element.elementText("ZZCJ"));
			}
			return scorese;
		} catch (DocumentException e) {
			e.printStackTrace();
			// A reply that cannot be parsed gives null, so callers test for null rather than for
			// an empty model.
			scorese = null;
			Log.d("DealGradutiondStudentScorese", "解析出错");
		}
		return scorese;
	}

	@Override
	public List parserXml(String xml) {
		return null;
	}

	// 解析时不加载外部实体
	private static Document parseXml(String xml) throws DocumentException {
		SAXReader reader = new SAXReader();
		// Every external entity or DTD lookup gets empty input, so such references read as empty
		// text and nothing outside the string is opened.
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
