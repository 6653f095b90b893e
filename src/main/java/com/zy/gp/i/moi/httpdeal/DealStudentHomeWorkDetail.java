/*
 * Fetches the detail records for one homework item with a GET request and turns the XML reply into
 * ModelStudentHomeWorkDetail objects. getUrl appends the TWBH entry from the params map to an
 * address built from resources. getXml downloads that address with the long timeout, and parserXml
 * maps each child of the root to one model. parserXmlObject returns null here.
 */
package com.zy.gp.i.moi.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.i.moi.model.ModelStudentHomeWorkDetail;
import com.zy.gp.mm.interfaces.IHttpXml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 处理
 * 学生个人 作业相关数据 相关接口实现类
 * 处理获取URL，获取XML字符串，解析XML功能
 * 
 */
public class DealStudentHomeWorkDetail implements IHttpXml {

	private Context context;

	public DealStudentHomeWorkDetail(Context context) {
		this.context = context;
	}

	@Override
	public List<ModelStudentHomeWorkDetail> parserXml(String xmlString) {
		
		// Starts empty, so a root with no children yields an empty list rather than null.
		List<ModelStudentHomeWorkDetail> resultList = new ArrayList<ModelStudentHomeWorkDetail>();
		ModelStudentHomeWorkDetail result;
		Document document = null;
		try {
			document = CommonDataProvider.parseXml(xmlString);

			Element root = document.getRootElement();
			// Builds one model per direct child of the root, in document order. A missing HF,
			// HFSJ, NR or ZT tag leaves that field null.
			for (Iterator iterator = root.elementIterator(); iterator.hasNext();) {
				result = new ModelStudentHomeWorkDetail();
				Element element = (Element) iterator.next();
				result.setHF(element.elementText("HF"));
				result.setHFSJ(element.elementText("HFSJ"));
				result.setNR(element.elementText("NR"));
				result.setZT(element.elementText("ZT"));

				resultList.add(result);

			}
			
		} catch (DocumentException e) {

			e.printStackTrace();
			// Null, not an empty list, tells the caller the text could not be parsed.
			resultList = null;
			Log.d("DealStudentHomeWorkDetail", "解析出错");

		}

		return resultList;
		
	}

	@Override
	public String getUrl(Map<String, String> params) {
		StringBuffer url = new StringBuffer();
		url.append(context.getResources().getString(R.string.path_main));
		url.append(context.getResources().getString(R.string.path_homework_main));
		url.append(context.getResources().getString(R.string.path_homeworkdetail_main));
		url.append(context.getResources().getString(R.string.path_homework_id));
		// The value is appended as given, without encoding. A params map with no TWBH key makes
		// StringBuffer append the four letters null.
		url.append("=");
		url.append(params.get("TWBH"));
		return url.toString();
	}

	@Override
	public String getXml(String url) {
		
		String result = null;
		
		// An empty address means no request and a null result. A null address throws here.
		if (!url.equals("")) {
			result = CommonDataProvider.getData(url,
					CommonDataProvider.TIMEOUT_LONG);
		}

		return result;
		
	}

	@Override
	public Object parserXmlObject(String xmlString) {
		return null;
	}

	
}
