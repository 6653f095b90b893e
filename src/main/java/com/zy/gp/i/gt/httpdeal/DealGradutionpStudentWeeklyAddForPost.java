/*
 * Posts a new weekly thesis journal entry as JSON and reads the server's XML reply into a
 * three-element String array. getUrl takes no parameters and joins the post base path with two
 * weekly paths. getXml sends the JSON body with the long timeout, and parserXmlObject extracts the
 * reply fields.
 */
package com.zy.gp.i.gt.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.mm.interfaces.IHttpXmlForPost;

import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.json.JSONObject;

/**
 * 本科毕业论文周记添加(学生)
 * 
 *
 */
public class DealGradutionpStudentWeeklyAddForPost implements IHttpXmlForPost {
	private Context context;

	public DealGradutionpStudentWeeklyAddForPost(Context context) {
		this.context = context;
	}

	@Override
	public String getUrl() {

		StringBuffer s = new StringBuffer();
		s.append(context.getResources().getString(R.string.path_main_post));
		s.append(context.getResources().getString(
				R.string.path_gradutionp_student_weekly_main));
		s.append(context.getResources().getString(
				R.string.path_gradutionp_student_weekly_add_main_post));
		return s.toString();
	}

	@Override
	public String getXml(String url, JSONObject json) {
		String xml;
		if (url.equals("")) {
			xml = null;
		} else {
			xml = CommonDataProvider.getDataForPostUseJSon(
					url, json,CommonDataProvider.TIMEOUT_LONG);
		}
		return xml;
	}

	@Override
	public String[] parserXmlObject(String xmlDate) {
		// The slots are [0] Result, [1] BYSJZJBH and [2] ZC. The empty-string defaults survive
		// only if the root has no children; each child overwrites all three slots, so the last
		// child wins and a missing tag leaves null in its slot.
		String[] values = { "", "", "" };
		// 用dom4j解析xml
		try {
			Document doc = CommonDataProvider.parseXml(xmlDate);
			Element root = doc.getRootElement();
			Iterator<Element> it = root.elementIterator();

			while (it.hasNext()) {
				Element element = it.next();
				values[0] = element.elementText("Result");
				values[1] = element.elementText("BYSJZJBH");
				values[2] = element.elementText("ZC");
			}
		} catch (DocumentException e) {
			// A parse failure returns null rather than the default array.
			values = null;
			e.printStackTrace();
			Log.d("DealGradutionpStudentWeeklyAdd", "解析出错");
		}
		return values;
	}

	@Override
	public List parserXml(String xml) {
		return null;
	}

}
