/*
 * Fetches, by user name, the teacher replies listed under the message directory and reduces the
 * XML reply to a list of message ids. getUrl builds the username query address, getXml downloads
 * it with the long timeout, and parserXml collects the BYSJTWBH text of each child of the root.
 * parserXmlObject always returns null.
 */
package com.zy.gp.i.gt.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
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
 * 教师留言处理
 * 
 */
public class DealGradutionpStudentQuestionReply implements IHttpXml
{

	private Context context; // 上下文环境

	public DealGradutionpStudentQuestionReply(Context context)
	{
		this.context = context;
	}

	/**
	 * Joins the base path, message directory and reply-list action, then the username parameter
	 * name, "=" and the raw "username" value from maps, which appears as "null" if the key is
	 * missing.
	 */
	@Override
	public String getUrl(Map<String, String> maps)
	{
		StringBuffer sb = new StringBuffer();
		// 公共路径
		sb.append(context.getResources().getString(R.string.path_main));
		// 留言版主目录
		sb.append(context.getResources().getString(
				R.string.path_newmessage_main));
		// 教师留言列表
		sb.append(context.getResources().getString(
				R.string.path_gradutionp_student_question_reply_main));
		// 用户名
		sb.append(context.getResources().getString(R.string.path_username));
		sb.append("=");
		sb.append(maps.get("username"));
		return sb.toString();
	}

	/**
	 * An empty url gives null and no request. url must be non-null.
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
	 * Returns one string per child of the root, in document order. A child without a BYSJTWBH tag
	 * adds a null entry rather than being skipped, so the list size always equals the child count.
	 * No children gives an empty list, and unparsable text gives null.
	 */
	@Override
	public List<String> parserXml(String xml)
	{
		List<String> lists = new ArrayList<String>();
		try
		{
			Document document = parseText(xml);
			Element root = document.getRootElement();
			Iterator<Element> its = root.elementIterator();
			while (its.hasNext())
			{
				Element element = its.next();
				lists.add(element.elementText("BYSJTWBH"));
			}
			return lists;
		}
		catch (DocumentException e)
		{
			lists = null;
			e.printStackTrace();
			Log.d("DealGradutionStudentQuestionReply", "解析出错");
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
		// The text is parsed as characters, so its declared encoding is not applied.
		return reader.read(new StringReader(xml));
	}

}
