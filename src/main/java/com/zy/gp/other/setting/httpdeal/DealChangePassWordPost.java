/*
 * Supplies the three steps that AsyncChangePassWordForPost runs in order. getUrl joins two string
 * resources into the endpoint. getXml posts the JSON body there with the long timeout.
 * parserXmlObject pulls the Result text out of the reply. parserXml exists for the interface and
 * returns null.
 */
package com.zy.gp.other.setting.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.mm.interfaces.IHttpXmlForPost;

import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.json.JSONObject;

public class DealChangePassWordPost implements IHttpXmlForPost {

	private Context context;

	public DealChangePassWordPost(Context context) {
		super();
		this.context = context;
	}

	@Override
	public String getUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.path_main_post));
		sb.append(context.getResources().getString(
				R.string.path_changepassword_main_post));
		return sb.toString();
	}

	@Override
	public String getXml(String url, JSONObject jsonObject) {
		String res = null;
		// An empty url skips the request and returns null.
		if (!url.equals("")) {
			res = CommonDataProvider.getDataForPostUseJSon(url, jsonObject,
					CommonDataProvider.TIMEOUT_LONG);
		}
		return res;
	}

	@Override
	public Object parserXmlObject(String xml) {
		String result = null;
		try {
			// 获取xml根对象
			Element root = CommonDataProvider.parseXml(xml).getRootElement();

			// Every child of the root is scanned, and the last child's Result text wins. A child
			// without Result sets result to null, and a root with no children leaves it null.
			Iterator<Element> its = root.elementIterator();

			while (its.hasNext()) {
				Element ele = its.next();

				result = ele.elementText("Result");

			}
		} catch (DocumentException e) {
			// A parse failure returns null, which the caller treats the same as getting no reply.
			e.printStackTrace();
			result = null;
			Log.d("DealChangePassWord", "解析出错");
		}
		return result;
	}

	@Override
	public List parserXml(String xml) {
		return null;
	}

}
