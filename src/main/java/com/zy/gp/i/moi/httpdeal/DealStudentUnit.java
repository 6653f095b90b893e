/*
 * Builds the request address for one user's unit record, fetches the XML reply over HTTP with the
 * long timeout, and turns it into a single ModelStudentUnit. Callers take the string from getUrl,
 * pass it to getXml, then hand the returned text to parserXmlObject. parserXml returns null for
 * this reply. The Context field supplies the string resources that make up the address.
 */
package com.zy.gp.i.moi.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.i.moi.model.ModelStudentUnit;
import com.zy.gp.mm.interfaces.IHttpXml;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

public class DealStudentUnit implements IHttpXml{
	
	private Context context;
	
	public DealStudentUnit(Context context){
		this.context = context;
	}

	@Override
	public String getUrl(Map<String, String> hashMapPath) {
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(context.getResources().getString(R.string.path_main));
		urlBuffer.append(context.getResources().getString(R.string.path_unit_main));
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
	public List parserXml(String xml) {
		return null;
	}

	@Override
	public ModelStudentUnit parserXmlObject(String xml) {
		Document doc = null;  
	    Element root = null;  
	    ModelStudentUnit unit = null;
		try {  
			doc = CommonDataProvider.parseXml(xml);
			root = doc.getRootElement();
			unit = new ModelStudentUnit();
			// Every child of the root writes into the same unit, so with several children the last
			// child's values remain; a missing tag leaves that field null, and a root with no
			// children still returns a unit with every field unset.
			for (Iterator its = root.elementIterator(); its.hasNext();) {  
				Element node = (Element) its.next();
				unit.setDWDH(node.elementText("DWDH"));
				unit.setDWDQ(node.elementText("DWDQ"));
				unit.setDWMC(node.elementText("DWMC"));
				unit.setJSSJ(node.elementText("JSSJ"));
				unit.setKSSJ(node.elementText("KSSJ"));
				unit.setSXDZ(node.elementText("SXDZ"));
				unit.setSXLX(node.elementText("SXLX"));
				unit.setGZMS(node.elementText("GZMS"));
			}
			return unit;
		} catch (DocumentException e) {  
			e.printStackTrace();
			unit = null;
			Log.d("DealStudentTutor", "解析出错");
		}
		return unit;
	}
	
}
