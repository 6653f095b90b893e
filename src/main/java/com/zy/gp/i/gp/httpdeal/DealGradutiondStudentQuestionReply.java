/*
 * Fetches, for a user, the ids of questions that have replies, from the new-message section of the
 * server, and returns them as a list of strings. getUrl builds the address from resource strings
 * and the username in the map, getXml downloads it with the long timeout, and parserXml reads the
 * TWBH text of each child of the root. The Context is used only to read resource strings.
 */
package com.zy.gp.i.gp.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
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

public class DealGradutiondStudentQuestionReply implements IHttpXml {

    private Context context;

    public DealGradutiondStudentQuestionReply(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl(Map<String, String> map) {
        // Joins base, new-message section, question-reply page and path_username, then = and the
        // username; for username s01 the address ends in =s01. An absent key appends the text
        // null.
        StringBuffer strUrl = new StringBuffer();
        strUrl.append(context.getResources().getString(R.string.path_main));
        strUrl.append(context.getResources().getString(R.string.path_newmessage_main));
        strUrl.append(context.getResources().getString(R.string.path_gradutiond_student_question_reply_main));
        strUrl.append(context.getResources().getString(R.string.path_username));
        strUrl.append("=");
        strUrl.append(map.get("username"));
        return strUrl.toString();
    }

    @Override
    public String getXml(String url) {
        String xml = null;
        // An empty address returns null and skips the request; a null address fails on equals.
        if (!url.equals("")) {
            xml = CommonDataProvider.getData(url, CommonDataProvider.TIMEOUT_LONG);
        }
        return xml;
    }

    @Override
    public Object parserXmlObject(String xml) {
        return null;
    }

    @Override
    public List<String> parserXml(String xml) {
        // An empty list means no ids were sent; null, set below, means the reply could not be
        // parsed.
        List<String> ids = new ArrayList<String>();
        try {
            SAXReader reader = new SAXReader();
            // external entities resolve to empty input
            reader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            Document doc = reader.read(new StringReader(xml));
            Element root = doc.getRootElement();
            Iterator<Element> its = root.elementIterator();
            while (its.hasNext()) {
                Element element = its.next();
                // One id per child of the root, in document order; a child without TWBH adds a
                // null entry, and repeated ids are kept as they are.
                ids.add(element.elementText("TWBH"));
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            // Any ids read before the error are discarded.
            ids = null;
            Log.d("DealGradutiondStudentQuestionReply", "解析出错");
        }
        return ids;
    }

}
