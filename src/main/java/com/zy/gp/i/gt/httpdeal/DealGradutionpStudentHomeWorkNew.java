/*
 * Fetches a student's newest homework entries by user name and maps the XML reply to the same list
 * model as the homework list, with key, title, submit time and status. The address sits under the
 * message directory instead of the homework one. getXml downloads it with the long timeout, and
 * parserXml builds one model per child of the root. parserXmlObject always returns null.
 */
package com.zy.gp.i.gt.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.i.gt.model.ModelGradutionpStudentHomeWorkList;
import com.zy.gp.mm.interfaces.IHttpXml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class DealGradutionpStudentHomeWorkNew implements IHttpXml
{
	private Context context; // 上下文环境

	public DealGradutionpStudentHomeWorkNew(Context context)
	{
		this.context = context;
	}

	/**
	 * Order matters: base path, message directory, newest-homework action, username parameter
	 * name, "=", then the raw "username" value from maps, or the text "null" if that key is
	 * missing.
	 */
	@Override
	public String getUrl(Map<String, String> maps)
	{
		StringBuffer sb = new StringBuffer();
		// 公共路径
		sb.append(context.getResources().getString(R.string.path_main));
		// 留言主目录
		sb.append(context.getResources().getString(
				R.string.path_newmessage_main));
		// 毕业生最新作业
		sb.append(context.getResources().getString(
				R.string.path_gradutionp_student_homework_new_main));
		// 用户名
		sb.append(context.getResources().getString(R.string.path_username));
		sb.append("=");
		sb.append(maps.get("username"));
		return sb.toString();
	}

	/**
	 * 获取地址数据
	 */
	@Override
	public String getXml(String url)
	{
		// url must be non-null. Empty means no request and a null result.
		String result = null;
		if (!url.equals(""))
		{
			// 获取xml数据
			result = CommonDataProvider.getData(url,
					CommonDataProvider.TIMEOUT_LONG);
		}
		return result;
	}

	@Override
	public Object parserXmlObject(String xml)
	{
		return null;
	}

	/**
	 * 解析xml数据
	 */
	@Override
	public List<ModelGradutionpStudentHomeWorkList> parserXml(String xml)
	{
		List<ModelGradutionpStudentHomeWorkList> lists = new ArrayList<ModelGradutionpStudentHomeWorkList>();
		try
		{
			Document document = parseText(xml);
			Element root = document.getRootElement();
			Iterator<Element> its = root.elementIterator();
			while (its.hasNext())
			{
				ModelGradutionpStudentHomeWorkList homework = new ModelGradutionpStudentHomeWorkList();
				Element element = its.next();
				homework.setTWBH(element.elementText("BYSJTWBH")); // 主键
				homework.setBT(element.elementText("BT")); // 标题
				homework.setTJSJ(element.elementText("TJSJ")); // 提交时间
				homework.setZT(element.elementText("ZT")); // 状态
				lists.add(homework);
			}
			return lists;
		}
		catch (DocumentException e)
		{
			lists = null;
			e.printStackTrace();
			Log.d("DealGradutionpStudentHomeWorkNew", "解析出错");
		}
		return null;
	}

	// 外部实体一律解析为空，防止读取外部资源
	private static Document parseText(String xml) throws DocumentException
	{
		SAXReader reader = new SAXReader();
		reader.setEntityResolver(new EntityResolver()
		{
			@Override
			public InputSource resolveEntity(String publicId, String systemId)
			{
				return new InputSource(new StringReader(""));
			}
		});
		// Parsing from a StringReader means the declared encoding in the XML is not applied.
		return reader.read(new StringReader(xml));
	}

}
