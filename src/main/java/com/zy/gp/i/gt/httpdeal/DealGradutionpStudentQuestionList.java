/*
 * Downloads one student's question list, chosen by user name, and maps the XML reply to models
 * with key, title, submit time and status. getUrl appends a username query to the question
 * directory path, getXml fetches it with the long timeout, and parserXml builds one model per
 * child of the root. parserXmlObject always returns null.
 */
package com.zy.gp.i.gt.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.i.gt.model.ModelGradutionpStudentQuestionList;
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

/**
 * 问题列表
 * 
 */
public class DealGradutionpStudentQuestionList implements IHttpXml
{
	private Context context; // 上下文环境

	public DealGradutionpStudentQuestionList(Context context)
	{
		this.context = context;
	}

	/**
	 * The value under "username" in maps is appended as is after "=". A missing key yields the
	 * literal text "null" at the end of the address.
	 */
	@Override
	public String getUrl(Map<String, String> maps)
	{
		StringBuffer sb = new StringBuffer();
		// 公共路径
		sb.append(context.getResources().getString(R.string.path_main));
		// 毕业生问题主目录
		sb.append(context.getResources().getString(
				R.string.path_gradutionp_student_question_main));
		// 毕业生问题列表
		sb.append(context
				.getResources()
				.getString(R.string.path_gradutionp_student_question_list_main));
		// 用户名
		sb.append(context.getResources().getString(R.string.path_username));
		sb.append("=");
		sb.append(maps.get("username"));
		return sb.toString();
	}

	/**
	 * Returns null and makes no request for an empty url. url itself must not be null.
	 */
	@Override
	public String getXml(String url)
	{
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
	 * The key is read from the BYSJTWBH tag but stored through setTWBH, and the other tags share
	 * their setter names. Children map to models in document order, and a root with no children
	 * gives an empty list. A missing tag leaves a null field, and a parse failure returns null
	 * after logging.
	 */
	@Override
	public List<ModelGradutionpStudentQuestionList> parserXml(String xml)
	{
		List<ModelGradutionpStudentQuestionList> lists = new ArrayList<ModelGradutionpStudentQuestionList>();
		try
		{
			Document document = parseText(xml);
			Element root = document.getRootElement();
			Iterator<Element> its = root.elementIterator();
			while (its.hasNext())
			{
				ModelGradutionpStudentQuestionList question = new ModelGradutionpStudentQuestionList();
				Element element = its.next();
				question.setTWBH(element.elementText("BYSJTWBH")); // 主键
				question.setBT(element.elementText("BT")); // 标题
				question.setTJSJ(element.elementText("TJSJ")); // 提交时间
				question.setZT(element.elementText("ZT")); // 状态
				lists.add(question);
			}
			return lists;
		}
		catch (DocumentException e)
		{
			lists = null;
			e.printStackTrace();
			Log.d("DealGradutionpStudentQuestionList", "解析出错");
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
		// Since the input is a String, the parser works on characters and ignores the declared
		// encoding.
		return reader.read(new StringReader(xml));
	}

}
