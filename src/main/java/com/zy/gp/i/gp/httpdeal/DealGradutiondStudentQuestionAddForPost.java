/*
 * Posts a new question as JSON and reads the server's XML reply into a three-slot string array
 * holding Result, TWBH and TJSJ. getUrl builds the fixed post address from resource strings,
 * getXml sends the JSON body with the long timeout, and parserXmlObject reads the reply. The
 * declared return type is Object, so callers cast it to String[].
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

public class DealGradutiondStudentQuestionAddForPost implements IHttpXmlForPost {
    private Context context;

    public DealGradutiondStudentQuestionAddForPost(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        // The address has no query part because the data goes in the JSON body; its base is
        // path_main_post, not path_main.
        StringBuffer strUrl = new StringBuffer();
        strUrl.append(context.getResources().getString(R.string.path_main_post));
        strUrl.append(context.getResources().getString(R.string.path_gradutiond_student_question_main));
        strUrl.append(context.getResources().getString(R.string.path_gradutiond_student_question_add_main_post));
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
    public Object parserXmlObject(String xml) {
        // Slot 0 is Result, slot 1 TWBH and slot 2 TJSJ; a root with no children returns these
        // empty defaults.
        String[] values = new String[]{"", "", ""};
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
            // Each child overwrites all three slots, so only the last child's values remain; a
            // child lacking TJSJ leaves values[2] null.
            while (its.hasNext()) {
                Element element = its.next();
                values[0] = element.elementText("Result");
                values[1] = element.elementText("TWBH");
                values[2] = element.elementText("TJSJ");
            }
            return values;
        } catch (DocumentException e) {
            e.printStackTrace();
            // On a malformed reply the array becomes null rather than the empty defaults.
            values = null;
            Log.d("DealGradutiondStudentWeeklyAdd", "解析出错");
        }
        return values;
    }

    @Override
    public List parserXml(String xml) {
        return null;
    }

}
