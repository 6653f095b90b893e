package com.zy.gp.mm.interfaces;

import java.util.List;

import org.json.JSONObject;

/**
 * POST variant: getXml takes a method name and JSON parameters instead of a URL.
 */
public interface IHttpXmlForPost {
	
	public String getUrl();
	
	public  String getXml(String meoth, JSONObject para);
	
	public List parserXml(String p0);
	
	public Object parserXmlObject(String p0);
	
}
