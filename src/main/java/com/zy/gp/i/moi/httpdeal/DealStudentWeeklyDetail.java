/*
 * Fetches the entries of one weekly record, chosen by the "ZJBH" map entry, and turns each child
 * of the XML reply into a ModelStudentWeeklyDetail. Callers build the address with getUrl, fetch
 * the text with getXml, then call parserXml. parserXmlObject returns null for this reply.
 */
package com.zy.gp.i.moi.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.i.moi.model.ModelStudentWeeklyDetail;
import com.zy.gp.mm.interfaces.IHttpXml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

public class DealStudentWeeklyDetail implements IHttpXml{
	
	private Context context;
	
	public DealStudentWeeklyDetail(Context context){
		this.context = context;
	}

	@Override
	public String getUrl(Map<String, String> hashMapPath) {
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(context.getResources().getString(R.string.path_main));
		urlBuffer.append(context.getResources().getString(R.string.path_weekly_main));
		urlBuffer.append(context.getResources().getString(R.string.path_lookupweekly_main));
		urlBuffer.append(context.getResources().getString(R.string.path_weekly_id));
		urlBuffer.append("=");
		urlBuffer.append(hashMapPath.get("ZJBH"));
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
	public List<ModelStudentWeeklyDetail> parserXml(String xml) {
		Document doc = null;  
	    Element root = null;  
	    List<ModelStudentWeeklyDetail> details = null;
		try {  
			doc = CommonDataProvider.parseXml(xml);
			root = doc.getRootElement();
			// The list is created only after the root is read, so a parse failure leaves it null,
			// while a root with no children yields an empty list.
			details = new ArrayList<ModelStudentWeeklyDetail>();
			for (Iterator its = root.elementIterator(); its.hasNext();) {
				// A fresh model per child keeps entries separate; the list follows the order of
				// the root's children, and a missing tag leaves that field null.
				ModelStudentWeeklyDetail detail = new ModelStudentWeeklyDetail();
				Element node = (Element) its.next();
				detail.setPY(node.elementText("PY"));
				detail.setPYSJ(node.elementText("PYSJ"));
				detail.setPYZT(node.elementText("PYZT"));
				detail.setZJNR(node.elementText("ZJNR"));
				
				details.add(detail);
			}
			} catch (DocumentException e) {  
			e.printStackTrace();
			details = null;
			Log.d("DealStudentWeeklyList", "解析出错");
		}
		return details;
	}

	@Override
	public Object parserXmlObject(String xml) {
		return null;
	}
	
}
