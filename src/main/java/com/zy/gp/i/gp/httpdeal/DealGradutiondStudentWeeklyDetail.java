/*
 * Loads the detail rows of one weekly log, chosen by the map's ZJBH value, and turns the XML reply
 * into a list of ModelGradutiondStudentWeeklyDetail. getUrl appends the weekly id parameter to the
 * base, weekly and detail paths. getXml fetches it with the long timeout. parserXml maps each
 * child of the root to one model. parserXmlObject is not used and always returns null.
 */
package com.zy.gp.i.gp.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.i.gp.model.ModelGradutiondStudentWeeklyDetail;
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

public class DealGradutiondStudentWeeklyDetail implements IHttpXml {

	/**
	 * Read only for the path and parameter-name resources.
	 */
	private Context context;

	public DealGradutiondStudentWeeklyDetail(Context context) {
		this.context = context;
	}

	// 周志详情的url
	@Override
	public String getUrl(Map<String, String> map) {
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.path_main));
		sb.append(context.getResources().getString(
				R.string.path_gradutiond_student_weekly_main));
		sb.append(context.getResources().getString(
				R.string.path_gradutiond_student_weekly_detail_main));
		sb.append(context.getResources().getString(R.string.path_weekly_id));
		sb.append("=");
		// The raw ZJBH value is appended with no toUrlValue step, and a missing key gives "null".
		// ZJBH is also the element name in slot 1 of the weekly add reply and in the reply list.
		sb.append(map.get("ZJBH"));
		return sb.toString();
	}

	@Override
	public String getXml(String url) {
		String res = null;
		// An empty URL skips the fetch and returns null; a null URL throws NullPointerException.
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

	// 获得周志详情的集合
	@Override
	public List<ModelGradutiondStudentWeeklyDetail> parserXml(String xml) {
		List<ModelGradutiondStudentWeeklyDetail> lookupweeklys = new ArrayList<ModelGradutiondStudentWeeklyDetail>();
		try {
			Document document = parseXml(xml);
			Element root = document.getRootElement();
			Iterator<Element> its = root.elementIterator();
			// One model per root child, in document order, filled from PY, PYSJ, PYZT and ZJNR. A
			// missing element leaves that field null, and a root with no children gives an empty
			// list rather than null.
			while (its.hasNext()) {
				ModelGradutiondStudentWeeklyDetail lookupweekly = new ModelGradutiondStudentWeeklyDetail();
				Element element = its.next();
				lookupweekly.setPY(element.elementText("PY"));
				lookupweekly.setPYSJ(element.elementText("PYSJ"));
				lookupweekly.setPYZT(element.elementText("PYZT"));
				lookupweekly.setZJNR(element.elementText("ZJNR"));
				lookupweeklys.add(lookupweekly);
			}
			return lookupweeklys;
		} catch (DocumentException e) {
			e.printStackTrace();
			// Null is returned only when parsing fails, so callers can tell a failure (null) from
			// no rows (empty list).
			lookupweeklys = null;
			Log.d("DealGradutiondStudentWeeklyList", "解析出错");
		}
		return lookupweeklys;
	}

	// 解析时不加载外部实体
	private static Document parseXml(String xml) throws DocumentException {
		SAXReader reader = new SAXReader();
		// Entity and DTD lookups resolve to empty input, so only the reply string is read.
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
