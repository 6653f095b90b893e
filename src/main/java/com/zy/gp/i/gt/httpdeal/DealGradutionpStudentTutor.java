/*
 * Fetches the student's thesis tutor record by username and maps it into a
 * ModelGradutionpStudentTutor. getUrl builds the address from resource strings, getXml downloads
 * the XML with the long timeout, and parserXmlObject copies each root child's fields into a single
 * model. parserXml returns null here.
 */
package com.zy.gp.i.gt.httpdeal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.i.gt.model.ModelGradutionpStudentTutor;
import com.zy.gp.mm.interfaces.IHttpXml;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 本科毕业论文指导老师(学生)
 * 
 *
 */
public class DealGradutionpStudentTutor implements IHttpXml {
	private Context context;

	public DealGradutionpStudentTutor(Context context) {
		this.context = context;
	}

	@Override
	public String getUrl(Map<String, String> map) {
		// The order is main path, tutor path, username parameter name, "=" and then the map's
		// "username" value, appended as is.
		StringBuffer s = new StringBuffer();
		s.append(context.getResources().getString(R.string.path_main));
		s.append(context.getResources().getString(
				R.string.path_gradutionp_student_tutor_main));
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
		// An empty URL skips the request and returns null.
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
	public ModelGradutionpStudentTutor parserXmlObject(String xmlDate) {
		ModelGradutionpStudentTutor tutor = new ModelGradutionpStudentTutor();
		// 用dom4j解析xml
		try {
			Document doc = CommonDataProvider.parseXml(xmlDate);
			Element root = doc.getRootElement();
			Iterator<Element> it = root.elementIterator();
			// All root children write into one model, so the last child's values are the ones
			// kept.
			while (it.hasNext()) {
				Element element = it.next();
				tutor.setJGH(element.elementText("JGH"));
				tutor.setXM(element.elementText("XM"));
				tutor.setXB(element.elementText("XB"));
				tutor.setYDSJHM1(element.elementText("YDSJHM1"));
				// dom4j's elementText gives null for a missing tag and "" for an empty one, and
				// both are replaced by the placeholder "无", so YDSJHM2 is never null or empty;
				// YDSJHM1 and the other fields are copied unchanged, null included.
				if (TextUtils.isEmpty(element.elementText("YDSJHM2"))) {
					tutor.setYDSJHM2("无");
				} else {
					tutor.setYDSJHM2(element.elementText("YDSJHM2"));
				}
				tutor.setQQ(element.elementText("QQ"));
				tutor.setDZYX(element.elementText("DZYX"));
			}
		} catch (DocumentException e) {
			// A parse failure discards the model and returns null, and callers must handle that.
			tutor = null;
			e.printStackTrace();
			Log.d("DealGradutionpStudentTutor", "解析出错");
		}
		return tutor;
	}

	/**
	 * 
	 * @see com.zy.gp.mm.interfaces.IHttpXml#parserXml(java.lang.String)
	 */
	@Override
	public List parserXml(String xml) {
		return null;
	}

}
