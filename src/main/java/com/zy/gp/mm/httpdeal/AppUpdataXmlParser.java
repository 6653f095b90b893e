/*
 * Parses an app-update XML reply into an AppUpdata by reading the url, name and version child
 * elements of the root. A missing child leaves its field null, since dom4j's elementText returns
 * null for absent elements.
 */
package com.zy.gp.mm.httpdeal;

import android.util.Log;

import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.mm.moodle.AppUpdata;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

public class AppUpdataXmlParser
{

	public static AppUpdata parserUpdataXml(String xmlStr)
	{
		AppUpdata mAppUpdata = new AppUpdata();
		System.out.println();
		try
		{
			Document doc = CommonDataProvider.parseXml(xmlStr);
			Element root = doc.getRootElement();

			String url =root.elementText("url");				
			mAppUpdata.setUrl(url);
			String name =root.elementText("name");				
			mAppUpdata.setName(name);
			String version = root.elementText("version");				
			mAppUpdata.setVersion(version);
		}
		catch (DocumentException e)
		{
			e.printStackTrace();
			Log.d("CodeXmlParser", "解析出错");
			// A parse error yields null instead of a partly filled object, so callers must check
			// for null.
			mAppUpdata = null;
		}
		return mAppUpdata;
	}
}
