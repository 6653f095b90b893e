/*
 * Builds the student-side request for the graduation thesis subject, fetches its XML and maps it
 * into one ModelGradutionpStudentSubject. Callers pass the result of getUrl to getXml, then pass
 * the returned text to parserXmlObject. The only state is the Context, used to read path strings
 * from resources.
 */
package com.zy.gp.i.gt.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.i.gt.model.ModelGradutionpStudentSubject;
import com.zy.gp.mm.interfaces.IHttpXml;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 本科毕业论文选题详细(学生)
 *
 */
public class DealGradutionpStudentSubject implements IHttpXml{
	private Context context;
	public DealGradutionpStudentSubject(Context context){
		this.context=context;
	}
	@Override
	public String getUrl(Map<String, String> map) {
		// Joins the main path, the subject path, the username parameter name, "=" and the map's
		// "username" value; if that key is absent, StringBuffer appends the text "null".
		StringBuffer s=new StringBuffer();
		s.append(context.getResources().getString(R.string.path_main));
		s.append(context.getResources().getString(R.string.path_gradutionp_subject_main));
		s.append(context.getResources().getString(R.string.path_username));
		s.append("=");
		s.append(map.get("username"));
		return s.toString();
	}

	@Override
	public String getXml(String url) {
		String xml;
		// An empty URL returns null without making a network call.
		if (url.equals("")) {
			xml = null;
		} else {
			xml = CommonDataProvider.getData(url,CommonDataProvider.TIMEOUT_LONG);
		}
		return xml;
	}

	@Override
	public ModelGradutionpStudentSubject parserXmlObject(String xmlDate) {
		ModelGradutionpStudentSubject subject = new ModelGradutionpStudentSubject();
		// 用dom4j解析xml
		try {
			Document doc = CommonDataProvider.parseXml(xmlDate);
			Element root = doc.getRootElement();
			Iterator<Element> it = root.elementIterator();
			// Every child of the root writes into the same object, so with several children the
			// last one's values remain, and with no children a blank model is returned.
			while (it.hasNext()) {
				Element element = it.next();
				subject.setKCBH(element.elementText("KCBH"));
				subject.setKTBT(element.elementText("KTBT"));
				subject.setKTBZ(element.elementText("KTBZ"));
				subject.setKTJJ(element.elementText("KTJJ"));
				subject.setKTLX(element.elementText("KTLX"));
				subject.setTJSJ(element.elementText("TJSJ"));
			}
		} catch (DocumentException e) {
			// Only DocumentException is caught, and it turns the result into null, so callers must
			// check for null.
			subject = null;
			e.printStackTrace();
			Log.d("DealGradutionpStudentSubject", "解析出错");
		}
		return subject;
	}

	@Override
	public List parserXml(String xml) {
		return null;
	}

}
