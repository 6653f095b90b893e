/*
 * Fetches a user's weekly entries from the server as XML and turns them into
 * ModelGradutiondStudentWeeklyList objects. A caller builds the address with getUrl from a map
 * holding the username, passes it to getXml to download the text with the long timeout, and hands
 * that text to parserXml, which yields one model per child of the root element. The stored Context
 * is read only to look up the resource strings that make up the address.
 */
package com.zy.gp.i.gp.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.i.gp.model.ModelGradutiondStudentWeeklyList;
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

public class DealGradutiondStudentDiaryList implements IHttpXml {

    /**
     * Read only in getUrl, for resource strings; the instance holds it for its whole life.
     */
    private Context context;

    public DealGradutiondStudentDiaryList(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl(Map<String, String> map) {
        // The address is four resource strings joined in order (base, section, list page, then
        // path_username), followed by = and the map's username; a map with username s01 gives an
        // address ending in =s01. If the key is absent, StringBuffer appends the text null.
        StringBuffer strUrl = new StringBuffer();
        strUrl.append(context.getResources().getString(R.string.path_main));
        strUrl.append(context.getResources().getString(R.string.path_gradutiond_student_weekly_main));
        strUrl.append(context.getResources().getString(R.string.path_gradutiond_student_weekly_list_main));
        strUrl.append(context.getResources().getString(R.string.path_username));
        strUrl.append("=");
        strUrl.append(map.get("username"));
        return strUrl.toString();
    }

    @Override
    public String getXml(String url) {
        String xml = null;
        // An empty address skips the request and returns null. The address must not be null, since
        // equals is called on it.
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
    public List<ModelGradutiondStudentWeeklyList> parserXml(String xml) {
        // Starts empty, so a root with no children yields an empty list, while a parse failure
        // below replaces it with null; callers must tell the two apart.
        List<ModelGradutiondStudentWeeklyList> studentweeklys = new ArrayList<ModelGradutiondStudentWeeklyList>();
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
                ModelGradutiondStudentWeeklyList studentweekly = new ModelGradutiondStudentWeeklyList();
                // Each direct child of the root becomes one entry, in document order. elementText
                // gives null for a named child that is absent, so that field stays null on the
                // model.
                Element element = its.next();
                studentweekly.setJSSJ(element.elementText("JSSJ"));
                studentweekly.setZJBH(element.elementText("ZJBH"));
                studentweekly.setKSSJ(element.elementText("KSSJ"));
                studentweekly.setPYZT(element.elementText("PYZT"));
                studentweekly.setTJSJ(element.elementText("TJSJ"));
                studentweekly.setZC(element.elementText("ZC"));
                studentweeklys.add(studentweekly);
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            // Only DocumentException is caught here; the caller gets null instead of a partial
            // list.
            studentweeklys = null;
            Log.d("DealGradutiondStudentWeeklyList", "解析出错");
        }
        return studentweeklys;
    }
}
