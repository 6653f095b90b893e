/*
 * Fetches the detail entries of one homework item by its id and turns the XML reply into a list of
 * models holding reply, reply time, content and status. getUrl ends the address with an id query,
 * getXml downloads it with the long timeout, and parserXml maps each child of the root to one
 * model. parserXmlObject always returns null.
 */
package com.zy.gp.i.gt.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.i.gt.model.ModelGradutionpStudentHomeWorkDetail;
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
 * 作业详情信息处理
 * 
 */
public class DealGradutionpStudentHomeWorkDetail implements IHttpXml
{
	private Context context; // 上下文环境

	public DealGradutionpStudentHomeWorkDetail(Context context)
	{
		this.context = context;
	}

	/**
	 * The id is taken from the "TWBH" key of maps and appended verbatim after "=". If the key is
	 * absent, StringBuffer appends the text "null", so the address ends in "=null".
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
		// 毕业生作业详情列表
		sb.append(context.getResources().getString(
				R.string.path_gradutionp_student_homework_detail_main));
		// 作业ID
		sb.append(context.getResources().getString(
				R.string.path_gradutionp_homework_id));
		sb.append("=");
		sb.append(maps.get("TWBH"));
		return sb.toString();
	}

	/**
	 * Returns null without any request when url is empty. url must be non-null, because equals is
	 * called on it.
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
	 * Children become models in document order, and a root without children yields an empty list
	 * rather than null. A tag absent from a child leaves that field null, since elementText
	 * returns null for a missing element. A parse failure is logged and returns null, so callers
	 * must tell null (unreadable reply) apart from empty (no entries).
	 */
	@Override
	public List<ModelGradutionpStudentHomeWorkDetail> parserXml(String xml)
	{
		List<ModelGradutionpStudentHomeWorkDetail> lists = new ArrayList<ModelGradutionpStudentHomeWorkDetail>();
		try
		{
			Document document = parseText(xml);
			Element root = document.getRootElement();
			Iterator<Element> its = root.elementIterator();
			while (its.hasNext())
			{
				ModelGradutionpStudentHomeWorkDetail detail = new ModelGradutionpStudentHomeWorkDetail();
				Element element = its.next();
				detail.setHF(element.elementText("HF")); // 回复
				detail.setHFSJ(element.elementText("HFSJ")); // 回复时间
				detail.setNR(element.elementText("NR")); // 内容
				detail.setZT(element.elementText("ZT")); // 状态
				lists.add(detail);
			}
			return lists;
		}
		catch (DocumentException e)
		{
			lists = null;
			e.printStackTrace();
			Log.d("DealGradutionpStudentHomeWorkDetail", "解析出错");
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
		// The text is read through a StringReader, so any encoding named in the XML declaration is
		// not used to decode it.
		return reader.read(new StringReader(xml));
	}

}
