/*
 * Builds the notice-list request URL from a username and a date, fetches the reply XML with a long
 * timeout and turns each child of its root into a ModelNoticeList. getUrl, getXml and parserXml
 * chain in that order, each taking the result of the one before.
 */
package com.zy.gp.other.notice.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.mm.interfaces.IHttpXml;
import com.zy.gp.other.notice.moodle.ModelNoticeList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

public class DealStudentNoticeList implements IHttpXml{

	private Context context;
	
	public DealStudentNoticeList(Context context) {
		this.context = context;
	}
	
	@Override
	public String getUrl(Map<String, String> map) {
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.path_main_post));
		sb.append(context.getResources().getString(R.string.path_studentnotice_main));
        sb.append(context.getResources().getString(R.string.path_username));
        sb.append("=");
        // Values come from the map keys "username" and "AddDate" and are appended as they are; a
        // missing key appends "null".
        sb.append(map.get("username"));
        sb.append("&");
        sb.append(context.getResources().getString(R.string.path_notice_date));
        sb.append("=");
        sb.append(map.get("AddDate"));
        return sb.toString();  
	}

	@Override
	public String getXml(String url) {
		String strXml = null;
		// An empty URL makes no request, so the result stays null.
		if (!url.equals("")) {
			strXml=CommonDataProvider.getData(url,CommonDataProvider.TIMEOUT_LONG);  
		}
		return strXml;
	}

	@Override
	public List<ModelNoticeList> parserXml(String strXml) {
		List<ModelNoticeList> lists = new ArrayList<ModelNoticeList>();
        try{
           Document doc = CommonDataProvider.parseXml(strXml);  
           Element rootElement = doc.getRootElement();
           for (Iterator<Element> i = rootElement.elementIterator();i.hasNext();){
        	   ModelNoticeList list =new ModelNoticeList();
        	   Element info=i.next();
        		   
        	   // Each field is read from the child element of the same name, except that ID fills
        	   // NID; an absent child element gives null.
        	   list.setNID(info.elementText("ID"));
               list.setTitle(info.elementText("Title"));
               list.setAddDate(info.elementText("AddDate"));
               list.setClassId(info.elementText("ClassId"));
               list.setNewSource(info.elementText("NewSource"));
               lists.add(list);
           }	               
        }catch(DocumentException e){
           e.printStackTrace();   
           // A parse failure returns null, while a root with no children returns an empty list, so
           // callers can tell the two apart.
           lists = null;
           Log.d("ModelStudentNoticeListForTab", "解析出错");
        }
      return lists;
	}

	@Override
	public Object parserXmlObject(String strXml) {
		return null;
	}

}
