/*
 * Sends HTTP requests to the server and returns the response body decoded as UTF-8, or the plain
 * word "Error" on any failure, so callers test for that word instead of catching exceptions. GET
 * and JSON POST share one request path and differ only in whether a body is written. parseXml
 * turns a returned body into a dom4j Document and, unlike the request path, throws on failure.
 */
package com.zy.gp.common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.json.JSONObject;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 访问学校服务器：GET取数据，POST提交JSON，返回应答正文（UTF-8）；任何失败都返回"Error"
 */
public class CommonDataProvider {

	/** 登录用的短超时（毫秒） */
	public static final int TIMEOUT_SHORT = 5000;
	/** 其余请求的超时（毫秒） */
	public static final int TIMEOUT_LONG = 15000;

	public static String getData(String url, int timeout) {
		return request(url, null, timeout);
	}

	/**
	 * jsonObject must not be null: toString() is called before the try block, so a null would
	 * throw rather than give "Error".
	 */
	public static String getDataForPostUseJSon(String url, JSONObject jsonObject, int timeout) {
		return request(url, jsonObject.toString(), timeout);
	}

	private static String request(String url, String body, int timeout) {
		HttpURLConnection conn = null;
		try {
			//未经编码拼入url的参数值，这里把中文和空格等转成%编码；已编码的%XX不变（URI会把%转成%25，这里还原），单独的%仍为%25
			URL u = new URL(url);
			// User info and fragment are dropped because null is passed for them. For example, a
			// query value 中 becomes %E4%B8%AD, while an existing %20 stays %20.
			u = new URL(new URI(u.getProtocol(), null, u.getHost(), u.getPort(), u.getPath(), u.getQuery(), null).toASCIIString().replaceAll("%25([0-9A-Fa-f]{2})", "%$1"));
			conn = (HttpURLConnection) u.openConnection();
			// The same timeout applies to connecting and to each read, so a slow response can take
			// longer than this value in total.
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			// A null body means GET. With a body the method becomes POST, and the body is written
			// before the response code is read, because reading the code sends the request.
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Any status other than 200, including other 2xx codes, returns "Error" without
			// reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return "Error";
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;)
				res.write(buf, 0, n);
			in.close();
			return res.toString("UTF-8");
		} catch (Exception e) {
			return "Error";
		} finally {
			// Runs on every exit, including the early "Error" returns.
			if (conn != null)
				conn.disconnect();
		}
	}

	/** 解析服务器返回的xml；外部实体一律解析为空，不读取外部资源 */
	public static Document parseXml(String xml) throws DocumentException {
		SAXReader reader = new SAXReader();
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		// Malformed input, including the "Error" string from request, throws DocumentException
		// here instead of returning a marker.
		return reader.read(new StringReader(xml));
	}
}
