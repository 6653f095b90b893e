/*
 * Sends an add request under the company path resources, with seven values in the query string,
 * and returns the Result text of the reply. getUrl joins the base, company and add paths, then
 * appends the UserName, DWMC, SXDZ, DWDH, KSSJ, JSSJ and GZMS values, each through
 * StringUtils.toUrlValue. getXml fetches the URL with CommonDataProvider's long timeout.
 * parserXmlObject extracts the Result element as a String. parserXml is unused and returns null.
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

public class DealGradutiondStudentWorkunitAdd implements IHttpXml{
	
	/**
	 * Used only to read the path and parameter-name resources.
	 */
	private Context context;

	public DealGradutiondStudentWorkunitAdd(Context context) {
		this.context = context;
	}

	// 添加实习单位的url
	@Override
	public String getUrl(Map<String, String> map) {
		// The map keys here are "UserName" and DWMC, SXDZ, DWDH, KSSJ, JSSJ, GZMS, not the
		// lowercase "username" used elsewhere. A wrong key appends "null". Values are URL-encoded.
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.path_main));
		sb.append(context.getResources().getString(
				R.string.path_gradutiond_company_main));
		sb.append(context.getResources().getString(
				R.string.path_gradutiond_company_add));
		sb.append(context.getResources().getString(R.string.path_username));
		sb.append("=");
		// The query parameter names come from string resources, but the map keys are fixed
		// literals here, so a caller must fill the map with exactly these keys.
		sb.append(StringUtils.toUrlValue(map.get("UserName")));
		sb.append("&");
		sb.append(context.getResources().getString(
				R.string.path_gradutiond_company_name));
		sb.append("=");
		sb.append(StringUtils.toUrlValue(map.get("DWMC")));
		sb.append("&");
		sb.append(context.getResources().getString(
				R.string.path_gradutiond_company_address));
		sb.append("=");
		sb.append(StringUtils.toUrlValue(map.get("SXDZ")));
		sb.append("&");
		sb.append(context.getResources().getString(
				R.string.path_gradutiond_company_phone));
		sb.append("=");
		sb.append(StringUtils.toUrlValue(map.get("DWDH")));
		sb.append("&");
		sb.append(context.getResources().getString(
				R.string.path_gradutiond_company_start));
		sb.append("=");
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
		// An empty URL returns null without a request; a null URL throws NullPointerException.
		if (!url.equals("")) {
			res = CommonDataProvider.getData(url,
					CommonDataProvider.TIMEOUT_LONG);
		}
		return res;
	}

	// 添加实习单位返回字符串对象
	@Override
	public Object parserXmlObject(String xml) {
		try {
			// Starting from "" means a root with no children returns an empty string, not null.
			String str = "";
			Document document = parseXml(xml);
			Element root = document.getRootElement();
			Iterator<Element> its = root.elementIterator();
			// Each child replaces str, so the last child's Result is returned; if that child has
			// no Result element, null is returned.
			while (its.hasNext()) {
				Element element = its.next();
				str = element.elementText("Result");
			}
			return str;
		} catch (DocumentException e) {
			e.printStackTrace();
			Log.d("DealGradutiondStudentCompanyAdd", "解析出错");
		}
		// Reached only after a DocumentException, so null here means the reply could not be
		// parsed.
		return null;
	}

	@Override
	public List parserXml(String xml) {
		return null;
	}

	// 解析时不加载外部实体
	private static Document parseXml(String xml) throws DocumentException {
		SAXReader reader = new SAXReader();
		// External entities and DTDs resolve to empty input, so the parse reads only the given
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
