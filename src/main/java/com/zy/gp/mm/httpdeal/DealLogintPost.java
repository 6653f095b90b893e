/*
 * Handles the login request: it builds the endpoint URL from two string resources, posts the JSON
 * credentials with the short timeout, and parses the XML reply into a three-string array of result
 * flag, role text and error type.
 */
package com.zy.gp.mm.httpdeal;

import android.content.Context;
import android.text.TextUtils;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.mm.interfaces.IHttpXmlForPost;
import com.zy.gp.utils.MyLogger;

import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.json.JSONObject;

public class DealLogintPost implements IHttpXmlForPost {
	private Context context;
	private MyLogger mlog=MyLogger.getInstance();//当前类中记录日志信息
	//构造方法
	public DealLogintPost(Context context) {
		this.context = context;
	}
	@Override
	public String getUrl() {
		//拼接公开的登录Url,http请求访问
		StringBuffer sb=new StringBuffer();
		sb.append(context.getResources().getString(R.string.path_main_post));//登录主路径
		sb.append(context.getResources().getString(R.string.path_login_main_post));//登录分路径
		
		return sb.toString();
	}
	
	@Override
	public String getXml(String url,JSONObject jsonObject) {
		String res = null;

		// A null or empty URL skips the request, so the method returns null and the caller reports
		// a network problem.
		if (!TextUtils.isEmpty(url)) {
			res = CommonDataProvider.getDataForPostUseJSon(url, jsonObject, CommonDataProvider.TIMEOUT_SHORT);
		}
		return res;
	}
	
	@Override
	public Object parserXmlObject(String xml) {
		String[] result=null;//{0:false/true;1:"老师组\n管理员组\n学生组";2:"1"表示用户名不存在,"2"表示密码错误}
		// A null or empty reply, or the literal "Error", returns null; the login task reads that
		// as no server response.
		if (TextUtils.isEmpty(xml)||xml.equals("Error"))//url未响应，即http请求不可以访问
			return null;
		
		// The slots are pre-filled with empty strings so a reply root without child elements gives
		// {"", "", ""}; the caller's equals("true") then simply fails instead of throwing.
		result=new String[3];
		result[0]="";
		result[1]="";
		result[2]="";
		try
		{
			Document doc = CommonDataProvider.parseXml(xml);
			Element root = doc.getRootElement();
			Iterator<Element> its = root.elementIterator();
			// Each child element overwrites all three slots, so with several children only the
			// last one's values are kept.
			while (its.hasNext()) {
				Element element = its.next();			
				result[0] =element.elementText("Result");//用户名及密码正确与否
				result[1] = element.elementText("Roles");//用户组类别
				result[2]=element.elementText("TypeOfError");//错误类型
			}
		}
		catch (DocumentException e)
		{
			e.printStackTrace();
			// A malformed reply also returns null, which the caller treats the same as no
			// response.
			result=null;
			mlog.error("DealLogin----->解析出错",e);
		}
		return result;
	}
	@Override
	public List parserXml(String xml) {
		return null;
	}
}
