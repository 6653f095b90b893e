/*
 * Downloads one student's homework list, chosen by user name, and maps the XML reply to models
 * carrying key, title, submit time and status. getUrl adds a username query to the homework
 * directory path, getXml fetches it with the long timeout, and parserXml turns each child of the
 * root into one model. parserXmlObject always returns null.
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

/**
 * 毕业生作业列表
 * 
 */
public class DealGradutionpStudentHomeWorkList implements IHttpXml
{
	private Context context; // 上下文环境

	public DealGradutionpStudentHomeWorkList(Context context)
	{
		this.context = context;
	}

	/**
	 * The user name comes from the "username" key of maps and is appended verbatim after "=". A
	 * missing key makes the address end in "=null".
	 */
	@Override
	public String getUrl(Map<String, String> maps)
	{
		StringBuffer sb = new StringBuffer();
		// 公共路径
		sb.append(context.getResources().getString(R.string.path_main));
		// 毕业设计主目录
		sb.append(context.getResources().getString(
				R.string.path_gradutionp_homework_main));
		// 毕业生作业列表
		sb.append(context.getResources().getString(
				R.string.path_gradutionp_student_homework_list_main));
		// 用户名
		sb.append(context.getResources().getString(R.string.path_username));
		sb.append("=");
		sb.append(maps.get("username"));
		return sb.toString();
	}

	/**
	 * An empty url returns null and makes no request. A non-empty one returns whatever getData
	 * yields for it.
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
	 * Each child's BYSJTWBH tag fills the model's TWBH field, and the other three tags map to
	 * setters of the same name. Order follows the document, and no children gives an empty list. A
	 * missing tag leaves its field null, and a parse failure returns null after logging.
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
			Log.d("ModelGradutionpStudentHomeWorkList", "解析出错");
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
		// Because the input is already a Java string, the reader never decodes bytes, and the
		// declared encoding has no effect.
		return reader.read(new StringReader(xml));
	}

}
