/*
 * Fetches one student's profile with a GET request and maps the XML reply onto a
 * ModelStudentInformation. The login task calls getUrl with a map holding "username", then passes
 * the result to getXml and the reply text to parserXmlObject, and caches the returned model.
 */
package com.zy.gp.mm.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.mm.interfaces.IHttpXml;
import com.zy.gp.mm.moodle.ModelStudentInformation;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

public class DealStudentInformation implements IHttpXml {
	private Context context;
	/**
	 * Holds the model from the most recent parserXmlObject call; each call replaces it.
	 */
	private ModelStudentInformation information;

	public DealStudentInformation(Context context) {
		this.context = context;
	}

	@Override
	public String getUrl(Map<String, String> map) {
		//拼接获取学生信息的公开Url（需要用户名）,http请求访问获取学生具体信息
		StringBuffer sb=new StringBuffer();
		sb.append(context.getResources().getString(R.string.path_main));//登录主路径
		sb.append(context.getResources().getString(R.string.path_more_main));//分析信息主路径
		sb.append(context.getResources().getString(R.string.path_username));//分析信息分路径（显示用户名）
		sb.append("=");
		// The username is appended as-is after "=", so the URL is the three resource strings, "=",
		// and the name; a missing "username" key appends the text "null".
		sb.append(map.get("username"));//用户名
		return sb.toString();
	}
	
	@Override
	public String getXml(String url) {
		String res = null;

		//url存在的话，即可用 http请求获取信息
		if (!url.equals("")) {
			res = CommonDataProvider.getData(url, CommonDataProvider.TIMEOUT_LONG);
		}
		//res:学生具体信息采用xml链表表示
		return res;
	}

	@Override
	public Object parserXmlObject(String xml) {
		// A fresh model is created on every call, so earlier results are never mixed into a new
		// parse.
		information = new ModelStudentInformation();
		try
		{
			//采用dom4j解析工具将xml解析出来
			Document doc = CommonDataProvider.parseXml(xml);
			Element root = doc.getRootElement();
			Iterator<Element> its = root.elementIterator();//获取根节点下的子节点迭代器
			// Every child element rewrites all ten fields, so when the root has several children
			// the last one's values are kept; fields missing from it are set to null.
			while (its.hasNext()) {
				Element element = its.next();
				information.setBJMC(element.elementText("BJMC"));//取得班级名称
				information.setDZYX(element.elementText("DZYX"));//取得电子邮箱
				information.setJTDZ(element.elementText("JTDZ"));//取得家庭地址
				information.setJTLXDH(element.elementText("JTLXDH"));//取得家庭联系电话
				information.setQQ(element.elementText("QQ"));//取得联系qq
				information.setYDDH(element.elementText("YDDH"));//取得移动电话
				information.setJTLXR(element.elementText("JTLXR"));//取得家庭联系人
				
				information.setXH(element.elementText("XH"));//取得学号
				information.setXSXM(element.elementText("XSXM"));//取得学生姓名
				information.setXB(element.elementText("XB"));//取得性别
			}
		}
		catch (DocumentException e)
		{
			e.printStackTrace();
			// A parse failure returns null; the login task records this as status -1 and saves no
			// profile.
			information = null;
			Log.d("DealStudentInformation", "解析出错");
		}
		return information;
	}

	@Override
	public List parserXml(String xml) {
		return null;
	}

}
