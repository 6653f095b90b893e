/*
 * Posts a new homework entry as JSON and reads the server's XML reply into a two-slot string
 * array. getUrl builds the fixed post address from resource strings, getXml sends the JSON body to
 * it with the long timeout, and parserXmlObject pulls the Result and HFSJ texts out of the reply.
 */
package com.zy.gp.i.gp.httpdeal;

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

public class DealGradutiondStudentHomeWorkAddForPost implements IHttpXmlForPost {
    private Context context;

    public DealGradutiondStudentHomeWorkAddForPost(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        // No query part is added, because the data travels in the JSON body; the base comes from
        // path_main_post rather than path_main.
        StringBuffer strUrl = new StringBuffer();
        strUrl.append(context.getResources().getString(R.string.path_main_post));
        strUrl.append(context.getResources().getString(R.string.path_gradutiond_homework_main));
        strUrl.append(context.getResources().getString(R.string.path_gradutiond_student_homework_add_main_post));
        return strUrl.toString();
    }

    @Override
    public String getXml(String url, JSONObject json) {
        String xml = null;
        // An empty address returns null without posting; a null address fails on equals.
        if (!url.equals("")) {
            xml = CommonDataProvider.getDataForPostUseJSon(url, json, CommonDataProvider.TIMEOUT_LONG);
        }
        return xml;
    }

    @Override
    public String[] parserXmlObject(String xml) {
        // Slot 0 holds Result and slot 1 holds HFSJ; these empty defaults are what come back when
        // the root has no children.
        String[] values = new String[]{"", ""};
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
            // Every child overwrites both slots, so the last child wins: children with Result 1
            // and then Result 0 leave values[0] as 0. A child without HFSJ sets values[1] to null.
            while (its.hasNext()) {
                Element element = its.next();
                values[0] = element.elementText("Result");
                values[1] = element.elementText("HFSJ");
            }
            return values;
        } catch (DocumentException e) {
            e.printStackTrace();
            // A malformed reply yields null for the whole array, not the empty defaults.
            values = null;
            Log.d("DealGradutiondStudentHomeWorkAdd", "解析出错");
        }
        return values;
    }

    @Override
    public List parserXml(String xml) {
        return null;
    }

}
