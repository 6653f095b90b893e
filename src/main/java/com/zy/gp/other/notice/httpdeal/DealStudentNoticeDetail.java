/*
 * Builds the request URL for one notice's detail, fetches its XML with a long timeout and reads
 * the notice body into a ModelNoticeDetail. The three methods chain: the URL from getUrl feeds
 * getXml, and the text getXml returns feeds parserXmlObject.
 */
package com.zy.gp.other.notice.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.mm.interfaces.IHttpXml;
import com.zy.gp.other.notice.moodle.ModelNoticeDetail;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

public class DealStudentNoticeDetail implements IHttpXml{
	private Context context;

	public DealStudentNoticeDetail(Context context) {
		this.context = context;
	}

	@Override
	public String getUrl(Map<String, String> map) {
		StringBuffer sb = new StringBuffer();
		sb.append(this.context.getResources().getString(
				R.string.path_main_post));
		sb.append(this.context.getResources().getString(
				R.string.path_studentnotice_detail_main));
		sb.append(this.context.getResources().getString(
				R.string.path_studentnotice_id));
		sb.append("=");
		// A map without an "ID" key still gives a URL, ending in "=null"; with ID "42" it ends in
		// "=42".
		sb.append(map.get("ID"));
		return sb.toString();
	}

	@Override
	public String getXml(String url) {
		String strXml = null;
		// An empty URL skips the request and returns null.
		if (!url.equals("")) {
			strXml = CommonDataProvider.getData(url,
					CommonDataProvider.TIMEOUT_LONG);
		}
		return strXml;
	}

	@Override
	public List parserXml(String strXml) {
		return null;
	}

	@Override
	public ModelNoticeDetail parserXmlObject(String strXml) {
		ModelNoticeDetail model = new ModelNoticeDetail();
		try {
			Document doc = CommonDataProvider.parseXml(strXml);
			Element rootElement = doc.getRootElement();
			for (Iterator<Element> i = rootElement.elementIterator(); i
					.hasNext();) {
				Element info = i.next();
				// Every child of the root sets NewContent, so with several children the last one
				// wins; with no children the model is returned with nothing set.
				model.setNewContent(info.elementText("NewContent"));
			}

			return model;
		} catch (DocumentException e) {
			e.printStackTrace();
			// A parse failure yields null rather than an empty model.
			model = null;
			Log.d("DealStudentNoticeDetailForTab", "解析出错");
		}

		return model;
	}
}
