package com.zy.gp.mm.interfaces;

import java.util.List;

import org.json.JSONObject;

/**
 * POST variant: getXml posts the JSON parameters to the URL that getUrl builds.
 */
public interface IHttpXmlForPost {
	
	public String getUrl();
	
	public  String getXml(String url, JSONObject jsonObject);
	
	public List parserXml(String xml);
	
	public Object parserXmlObject(String xml);
	
}
