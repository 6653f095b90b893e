/*
 * Fetches the replies belonging to one student question, selected by its id, and maps the XML
 * reply to models holding reply, reply time, content and status. getUrl appends an id query to the
 * question directory path, getXml downloads it with the long timeout, and parserXml turns each
 * child of the root into a model. parserXmlObject always returns null.
 */
package com.zy.gp.i.gt.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.i.gt.model.ModelGradutionpStudentQuestionDetail;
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
 * 学生问题详情
 * 
 */
public class DealGradutionpStudentQuestionDetail implements IHttpXml
{
	private Context context; // 上下文环境

	public DealGradutionpStudentQuestionDetail(Context context)
	{
		this.context = context;
	}

	/**
	 * The question id is read from the "TWBH" key of maps, not a key named after the question, and
	 * appended unencoded after "=". If the key is absent, the address ends in "=null".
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
		// 毕业生问题详情列表
		sb.append(context
				.getResources()
				.getString(
						R.string.path_gradutionp_student_question_detail_main));
		// 问题ID
		sb.append(context
				.getResources().getString(R.string.path_gradutionp_question_id));
		sb.append("=");
		sb.append(maps.get("TWBH"));
		return sb.toString();
	}

	/**
	 * url must be non-null. An empty url returns null without contacting the server.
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
	 * One model per child of the root, kept in document order, so an empty root gives an empty
	 * list. elementText returns null for a tag the child lacks, leaving that field null. A
	 * DocumentException is logged and turned into a null return, which differs from the empty-list
	 * case.
	 */
	@Override
	public List<ModelGradutionpStudentQuestionDetail> parserXml(String xml)
	{
		List<ModelGradutionpStudentQuestionDetail> lists = new ArrayList<ModelGradutionpStudentQuestionDetail>();
		try
		{
			Document document = parseText(xml);
			Element root = document.getRootElement();
			Iterator<Element> its = root.elementIterator();
			while (its.hasNext())
			{
				ModelGradutionpStudentQuestionDetail detail = new ModelGradutionpStudentQuestionDetail();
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
			Log.d("ModelGradutionpStudentQuestionDetail", "解析出错");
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
		// Reading from a StringReader bypasses the encoding named in the XML declaration.
		return reader.read(new StringReader(xml));
	}

}
