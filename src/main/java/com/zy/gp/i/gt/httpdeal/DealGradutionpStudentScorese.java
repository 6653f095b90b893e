/*
 * Looks up a graduating student's project score by user name and reads the XML reply into one
 * model holding the teacher's name and the score. getUrl builds the address under the score
 * directory, getXml downloads it with the long timeout, and parserXmlObject fills the model.
 * parserXml always returns null here.
 */
package com.zy.gp.i.gt.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.i.gt.model.ModelGradutionpStudentScorese;
import com.zy.gp.mm.interfaces.IHttpXml;

import java.io.StringReader;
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
 * 毕业生成绩查询信息处理
 * 
 */
public class DealGradutionpStudentScorese implements IHttpXml
{

	private Context context; // 上下文

	public DealGradutionpStudentScorese(Context context)
	{
		this.context = context;
	}

	/**
	 * The "username" value from maps is appended verbatim after "=", or as "null" when the key is
	 * missing.
	 */
	@Override
	public String getUrl(Map<String, String> maps)
	{
		StringBuffer sb = new StringBuffer();
		// 公共路径
		sb.append(context.getResources().getString(R.string.path_main));
		// 毕业设计成绩主目录
		sb.append(context.getResources().getString(
				R.string.path_gradutionp_scorese_main));
		// 毕业生成绩查询
		sb.append(context.getResources().getString(
				R.string.path_gradutionp_student_scorese_main));
		// 用户名
		sb.append(context.getResources().getString(R.string.path_username));
		sb.append("=");
		sb.append(maps.get("username"));
		return sb.toString();
	}

	/**
	 * url must be non-null. When it is empty, no request is made and null is returned.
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

	/**
	 * Each child of the root overwrites both fields, so only the last child's JSXM and ZZCJ
	 * survive. With no children, the new model comes back with its fields unset. A tag missing
	 * from the last child sets that field to null. A DocumentException is logged and returns null
	 * instead of the model.
	 */
	@Override
	public ModelGradutionpStudentScorese parserXmlObject(String xml)
	{
		ModelGradutionpStudentScorese model = new ModelGradutionpStudentScorese();
		try
		{
			Document document = parseText(xml);
			Element root = document.getRootElement();
			Iterator<Element> its = root.elementIterator();
			while (its.hasNext())
			{
				Element element = its.next();
				model.setJSXM(element.elementText("JSXM")); // 教师姓名
				model.setZZCJ(element.elementText("ZZCJ")); // 成绩
			}
			return model;
		}
		catch (DocumentException e)
		{
			e.printStackTrace();
			Log.d("DealGradutionpStudentScorese", "解析出错");
		}
		return null;
	}

	@Override
	public List parserXml(String xml)
	{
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
		// Reading from a StringReader means the encoding in the XML declaration is not used.
		return reader.read(new StringReader(xml));
	}

}
