/*
 * Fetches the homework list for a user and turns the XML reply into
 * ModelGradutiondStudentHomeWorkList objects. getUrl builds the address from resource strings plus
 * the username in the map, getXml downloads it with the long timeout, and parserXml makes one
 * model per child of the root, filled from its TWBH, BT, TJSJ and ZT texts. The TWBH read here is
 * the id that the detail handler expects under the same map key. The Context is kept only to read
 * resource strings.
 */
package com.zy.gp.i.gp.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.i.gp.model.ModelGradutiondStudentHomeWorkList;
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

public class DealGradutiondStudentHomeWorkList implements IHttpXml {
    private Context context;

    public DealGradutiondStudentHomeWorkList(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl(Map<String, String> map) {
        // Joins base, homework section, list page and path_username, then = and the username; for
        // username s01 the address ends in =s01. An absent key appends the text null.
        StringBuffer strUrl = new StringBuffer();
        strUrl.append(context.getResources().getString(R.string.path_main));
        strUrl.append(context.getResources().getString(R.string.path_gradutiond_homework_main));
        strUrl.append(context.getResources().getString(R.string.path_gradutiond_student_homework_list_main));
        strUrl.append(context.getResources().getString(R.string.path_username));
        strUrl.append("=");
        strUrl.append(map.get("username"));
        return strUrl.toString();
    }

    @Override
    public String getXml(String url) {
        String xml = null;
        // An empty address returns null without a request; the address must not be null.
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
    public List<ModelGradutiondStudentHomeWorkList> parserXml(String xml) {
        // Starts empty, so a root with no children gives an empty list; a parse failure below
        // gives null instead.
        List<ModelGradutiondStudentHomeWorkList> homeworklists = new ArrayList<ModelGradutiondStudentHomeWorkList>();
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
                ModelGradutiondStudentHomeWorkList homeworklist = new ModelGradutiondStudentHomeWorkList();
                // One model per direct child of the root, in document order; a missing named child
                // leaves that field null.
                Element element = its.next();
                homeworklist.setTWBH(element.elementText("TWBH"));
                homeworklist.setBT(element.elementText("BT"));
                homeworklist.setTJSJ(element.elementText("TJSJ"));
                homeworklist.setZT(element.elementText("ZT"));
                homeworklists.add(homeworklist);
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            // Only DocumentException is caught, and it turns the result into null.
            homeworklists = null;
            Log.d("ModelGradutiondStudentHomeWorkList", "解析出错");
        }
        return homeworklists;
    }

}
