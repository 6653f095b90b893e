/*
 * Posts a student's question as JSON to a fixed address and reads the reply into a result code,
 * the new message id and the submit time. getUrl joins the base post path, the question directory
 * and the submit action, and getXml posts with the long timeout. parserXmlObject decodes the
 * answer, and parserXml always returns null.
 */
package com.zy.gp.i.gt.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.mm.interfaces.IHttpXmlForPost;

import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.json.JSONObject;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 毕业生提交问题
 * 
 */
public class DealGradutionpStudentQuestionAddForPost implements
		IHttpXmlForPost
{

	private Context context; // 上下文环境

	public DealGradutionpStudentQuestionAddForPost(Context context)
	{
		this.context = context;
	}

	@Override
	public String getUrl()
	{
		StringBuffer sb = new StringBuffer();
		// 公共路径
		sb.append(context.getResources().getString(R.string.path_main_post));
		// 毕业生问题主目录
		sb.append(context.getResources().getString(
				R.string.path_gradutionp_student_question_main));
		// 毕业生提交问题
		sb.append(context
				.getResources()
				.getString(
						R.string.path_gradutionp_student_question_add_main_post));
		return sb.toString();
	}

	/**
	 * Skips the post and returns null when url is empty. A null url would fail on the equals call.
	 */
	@Override
	public String getXml(String url, JSONObject json)
	{
		String result = null;
		if (!url.equals(""))
		{
			// 提交json数据并获取返回数据
			result = CommonDataProvider.getDataForPostUseJSon(url, json,
					CommonDataProvider.TIMEOUT_LONG);
		}
		return result;
	}

	@Override
	public List parserXml(String xml)
	{
		return null;
	}

	/**
	 * Slots are result, BYSJTWBH and TJSJ, in that order. Every child of the root overwrites all
	 * three, so with two children the second child's values are returned. With no children the
	 * array stays {"","",""}. A missing tag leaves null in that slot, and a parse failure returns
	 * null.
	 */
	@Override
	public String[] parserXmlObject(String xml)
	{
		String[] reslut = new String[] { "", "", "" };
		try
		{
			Document document = parseText(xml);
			Element root = document.getRootElement();
			Iterator<Element> its = root.elementIterator();
			while (its.hasNext())
			{
				Element element = its.next();
				reslut[0] = element.elementText("Result"); // 结果
				reslut[1] = element.elementText("BYSJTWBH"); // 留言ID
				reslut[2] = element.elementText("TJSJ"); // 提交时间
			}
			return reslut;
		}
		catch (DocumentException e)
		{
			e.printStackTrace();
			Log.d("DealGradutionpStudentQuestionAdd", "解析出错");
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
		// The reply is parsed as characters, so any encoding in its XML declaration is ignored.
		return reader.read(new StringReader(xml));
	}
}
