/*
 * Fetches a user's weekly records and maps each child of the XML reply to a
 * ModelStudentWeeklyList. Each item carries a ZJBH value, which can be put under the "ZJBH" key
 * for DealStudentWeeklyDetail.getUrl. Callers chain getUrl, getXml and parserXml in that order.
 * parserXmlObject returns null.
 */
package com.zy.gp.i.moi.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.i.moi.model.ModelStudentWeeklyList;
import com.zy.gp.mm.interfaces.IHttpXml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

public class DealStudentWeeklyList implements IHttpXml{
	
	private Context context;
	
	public DealStudentWeeklyList(Context context){
		this.context = context;
	}

	@Override
	public String getUrl(Map<String, String> hashMapPath) {
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(context.getResources().getString(R.string.path_main));
		urlBuffer.append(context.getResources().getString(R.string.path_weekly_main));
		urlBuffer.append(context.getResources().getString(R.string.path_weeklylist_main));
		urlBuffer.append(context.getResources().getString(R.string.path_username));
		urlBuffer.append("=");
		urlBuffer.append(hashMapPath.get("username"));
		return urlBuffer.toString();
	}

	@Override
	public String getXml(String path) {
		String result = null;
		if(!path.equals("")){
			result = CommonDataProvider.getData(path, CommonDataProvider.TIMEOUT_LONG);
		}
		return result;
	}

	@Override
	public List<ModelStudentWeeklyList> parserXml(String xml) {
		Document doc = null;  
	    Element root = null;  
	    List<ModelStudentWeeklyList> weeklys = null;
		try {  
			doc = CommonDataProvider.parseXml(xml);
			root = doc.getRootElement();
			// Built only after the root is read: a parse failure leaves null, and a root with no
			// children gives an empty list.
			weeklys = new ArrayList<ModelStudentWeeklyList>();
			for (Iterator its = root.elementIterator(); its.hasNext();) {
				// One new model per child, so each item keeps its own JSSJ, ZJBH, KSSJ, PYZT, TJSJ
				// and ZC; list order follows document order.
				ModelStudentWeeklyList weekly = new ModelStudentWeeklyList();
				Element node = (Element) its.next();
				weekly.setJSSJ(node.elementText("JSSJ"));
				weekly.setZJBH(node.elementText("ZJBH"));
				weekly.setKSSJ(node.elementText("KSSJ"));
				weekly.setPYZT(node.elementText("PYZT"));
				weekly.setTJSJ(node.elementText("TJSJ"));
				weekly.setZC(node.elementText("ZC"));
				
				weeklys.add(weekly);
			}
			} catch (DocumentException e) {  
			e.printStackTrace();
			weeklys = null;
			Log.d("DealStudentWeeklyList", "解析出错");
		}
		return weeklys;
	}

	@Override
	public Object parserXmlObject(String xml) {
		return null;
	}
	
}
