/*
 * Posts a JSON object to an address built from two string resources and reads the XML reply into a
 * three-string array. Callers take getUrl, pass it with the JSON body to getXml, then parse the
 * returned text with parserXmlObject. parserXml returns null.
 */
package com.zy.gp.i.moi.httpdeal;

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

public class DealStudentWeeklyAddForPost implements IHttpXmlForPost{

	private Context context;

	public DealStudentWeeklyAddForPost(Context context){
		this.context = context;
	}

	@Override
	public String getUrl() {
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(context.getResources().getString(R.string.path_main_post));
		urlBuffer.append(context.getResources().getString(R.string.path_weekly_add_post));
		return urlBuffer.toString();
	}

	@Override
	public String getXml(String path, JSONObject jObject) {
		String result = null;
		if(!path.equals("")){
			result = CommonDataProvider.getDataForPostUseJSon(path,jObject,CommonDataProvider.TIMEOUT_LONG);
		}
		return result;
	}

	@Override
	public List parserXml(String xml) {
		return null;
	}

	@Override
	public String[] parserXmlObject(String xml) {
		Document doc = null;  
	    Element root = null;  
	    // Starts as three empty strings, so a root with no children still returns a full array;
	    // slots 0, 1 and 2 hold the Result, ZJBH and ZC texts.
	    String[] result = {"","",""};
		try {  
			doc = CommonDataProvider.parseXml(xml);
			root = doc.getRootElement();
			// Each child overwrites all three slots, so the last child's values are returned, and
			// a missing tag sets its slot to null.
			for (Iterator its = root.elementIterator(); its.hasNext();) {  
				Element node = (Element) its.next();
				result[0] = node.elementText("Result");
				result[1] = node.elementText("ZJBH");
				result[2] = node.elementText("ZC");
				
			}
			return result;
			} catch (DocumentException e) {  
			e.printStackTrace();
			Log.d("DealStudentWeeklyAdd", "解析出错");
		}
		return null;
	}

}
