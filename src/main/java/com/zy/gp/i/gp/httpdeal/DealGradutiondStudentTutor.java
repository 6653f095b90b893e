/*
 * Looks up a student's tutor record by username and reads the reply into one
 * ModelGradutiondStudentTutor. getUrl builds a GET URL from two path resources and the raw
 * username. getXml fetches it through CommonDataProvider with the long timeout. parserXmlObject
 * parses the text through parseXml and copies the JGH, XM, XB, YDSJHM1, YDSJHM2, QQ and DZYX
 * elements into the model. parserXml is not used for this request and returns null.
 */
package com.zy.gp.i.gp.httpdeal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.i.gp.model.ModelGradutiondStudentTutor;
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

public class DealGradutiondStudentTutor implements IHttpXml {

	/**
	 * Only used to read the path and parameter-name string resources.
	 */
	private Context context;

	public DealGradutiondStudentTutor(Context context) {
		this.context = context;
	}

	// 查看指导老师的url
	@Override
	public String getUrl(Map<String, String> map) {
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.path_main));
		sb.append(context.getResources().getString(
				R.string.path_gradutiond_student_tutor_main));
		sb.append(context.getResources().getString(R.string.path_username));
		sb.append("=");
		// Appended without StringUtils.toUrlValue; a missing "username" key appends "null".
		sb.append(map.get("username"));
		return sb.toString();
	}

	@Override
	public String getXml(String url) {
		String res = null;
		// An empty URL sends nothing and returns null; a null URL throws NullPointerException on
		// equals.
		if (!url.equals("")) {
			res = CommonDataProvider.getData(url,
					CommonDataProvider.TIMEOUT_LONG);
		}
		return res;
	}

	// 获得指导老师信息的对象
	@Override
	public ModelGradutiondStudentTutor parserXmlObject(String xml) {
		ModelGradutiondStudentTutor tutor = new ModelGradutiondStudentTutor();
		try {
			Document document = parseXml(xml);
			Element root = document.getRootElement();
			Iterator<Element> its = root.elementIterator();
			// Each root child overwrites every field, so only the last child's values survive; a
			// missing element leaves null in that field except YDSJHM2. With no children the empty
			// model is returned as is.
			while (its.hasNext()) {
				Element element = its.next();
				tutor.setJGH(element.elementText("JGH"));
				tutor.setXM(element.elementText("XM"));
				tutor.setXB(element.elementText("XB"));
				tutor.setYDSJHM1(element.elementText("YDSJHM1"));
				// An empty or missing second mobile number is stored as "无". Other empty fields
				// are kept as they are.
				if (TextUtils.isEmpty(element.elementText("YDSJHM2"))) {
					tutor.setYDSJHM2("无");
				} else {
					tutor.setYDSJHM2(element.elementText("YDSJHM2"));
				}
				tutor.setQQ(element.elementText("QQ"));
				tutor.setDZYX(element.elementText("DZYX"));
			}
			return tutor;
		} catch (DocumentException e) {
			e.printStackTrace();
			// A DocumentException ends in a null result instead of a partly filled model.
			tutor = null;
			Log.d("DealGradutiondStudentTutor", "解析出错");
		}
		return tutor;
	}

	@Override
	public List parserXml(String xml) {
		return null;
	}

	// 解析时不加载外部实体
	private static Document parseXml(String xml) throws DocumentException {
		SAXReader reader = new SAXReader();
		// Entity and DTD lookups resolve to empty input, so the parse never reads anything beyond
		// the given string.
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
