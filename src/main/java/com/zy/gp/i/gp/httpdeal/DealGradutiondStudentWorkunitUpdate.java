/*
 * Sends an update request under the company path resources and returns the Result text of the
 * reply. getUrl joins the base, company and update paths and appends the UserName, KSSJ, JSSJ and
 * GZMS values through StringUtils.toUrlValue. getXml fetches the URL with the long timeout.
 * parserXmlObject reads the Result element as a String. parserXml is unused and returns null.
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

public class DealGradutiondStudentWorkunitUpdate implements IHttpXml {
	
	/**
	 * Used only for resource lookups in getUrl.
	 */
	private Context context;

	public DealGradutiondStudentWorkunitUpdate(Context context) {
		this.context = context;
	}

	// 修改实习单位的url
	@Override
	public String getUrl(Map<String, String> map) {
		// Besides "UserName", only KSSJ, JSSJ and GZMS are sent; name, address and phone are not
		// part of an update. Values are URL-encoded, and missing keys append "null".
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.path_main));
		sb.append(context.getResources().getString(
				R.string.path_gradutiond_company_main));
		sb.append(context.getResources().getString(
				R.string.path_gradutiond_company_update));
		sb.append(context.getResources().getString(R.string.path_username));
		sb.append("=");
		sb.append(StringUtils.toUrlValue(map.get("UserName")));
		sb.append("&");
		sb.append(context.getResources().getString(
				R.string.path_gradutiond_company_start));
		sb.append("=");
		// The start, end and content parameter names are the same resources the add request uses,
		// so the two requests differ only in the company_update path and the fields left out.
		sb.append(StringUtils.toUrlValue(map.get("KSSJ")));
		sb.append("&");
		sb.append(context.getResources().getString(
				R.string.path_gradutiond_company_end));
		sb.append("=");
		sb.append(StringUtils.toUrlValue(map.get("JSSJ")));
		sb.append("&");
		sb.append(context.getResources().getString(
				R.string.path_gradutiond_company_content));
		sb.append("=");
		sb.append(StringUtils.toUrlValue(map.get("GZMS")));
		return sb.toString();
	}

	@Override
	public String getXml(String url) {
		String res = null;
		// An empty URL returns null and sends nothing; a null URL throws NullPointerException.
		if (!url.equals("")) {
			res = CommonDataProvider.getData(url,
					CommonDataProvider.TIMEOUT_LONG);
		}
		return res;
	}

	// 修改实习单位时返回字符串对象
	@Override
	public Object parserXmlObject(String xml) {
		try {
			// A root with no children leaves this "" and returns it.
			String str = "";
			Document document = parseXml(xml);
			Element root = document.getRootElement();
			Iterator<Element> its = root.elementIterator();
			// The last child's Result overwrites earlier ones; a last child without Result makes
			// the method return null.
			while (its.hasNext()) {
				Element element = its.next();
				str = element.elementText("Result");
			}
			return str;
		} catch (DocumentException e) {
			e.printStackTrace();
			Log.d("DealGradutiondStudentCompanyUpdate", "解析出错");
		}
		// Only a DocumentException reaches this line, so a null result marks a reply that could
		// not be parsed.
		return null;
	}

	@Override
	public List parserXml(String xml) {
		return null;
	}

	// 解析时不加载外部实体
	private static Document parseXml(String xml) throws DocumentException {
		SAXReader reader = new SAXReader();
		// Every entity or DTD lookup gets empty input, so only the reply string is parsed.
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
