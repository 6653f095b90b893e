/*
 * getUrl builds a URL from parameters, getXml fetches its text, and the parsers return a list or
 * an object.
 */
package com.zy.gp.mm.interfaces;

import java.util.List;
import java.util.Map;

public interface IHttpXml {
	
	public String getUrl(Map<String, String> map);
	
	public String getXml(String url);
	
	public List<?> parserXml(String xml);
	
	public Object parserXmlObject(String xml);
	
}
