/*
 * Loads the detail of one homework item, addressed by its TWBH id, and maps the XML reply to
 * ModelGradutiondStudentHomeWorkDetail objects. getUrl appends the id from the map to a path built
 * from resource strings, getXml downloads it with the long timeout when the address is not empty,
 * and parserXml turns each child of the root into one model carrying its HF, HFSJ, NR and ZT
 * texts. The Context is used only to read those resource strings.
 */
package com.zy.gp.i.gp.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.i.gp.model.ModelGradutiondStudentHomeWorkDetail;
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

public class DealGradutiondStudentHomeWorkDetail implements IHttpXml {
    private Context context;

    public DealGradutiondStudentHomeWorkDetail(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl(Map<String, String> map) {
        // Built as base, homework section, detail page and path_homework_id, then = and the map's
        // TWBH value; a map with TWBH 17 gives an address ending in =17. A missing key appends the
        // text null.
        StringBuffer strUrl = new StringBuffer();
        strUrl.append(context.getResources().getString(R.string.path_main));
        strUrl.append(context.getResources().getString(R.string.path_gradutiond_homework_main));
        strUrl.append(context.getResources().getString(R.string.path_gradutiond_student_homework_detail_main));
        strUrl.append(context.getResources().getString(R.string.path_homework_id));
        strUrl.append("=");
        strUrl.append(map.get("TWBH"));
        return strUrl.toString();
    }

    @Override
    public String getXml(String url) {
        String xml = null;
        // Only an empty address skips the download and returns null; a null address would fail on
        // equals.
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
    public List<ModelGradutiondStudentHomeWorkDetail> parserXml(String xml) {
        // An empty result means the reply held no entries, while null (set below) means the reply
        // could not be parsed.
        List<ModelGradutiondStudentHomeWorkDetail> homeworks = new ArrayList<ModelGradutiondStudentHomeWorkDetail>();
        try {
            // A new reader is made on each call, so no parser state carries over between calls.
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
                ModelGradutiondStudentHomeWorkDetail homework = new ModelGradutiondStudentHomeWorkDetail();
                // Children are read in document order; a named child that is absent leaves that
                // field null on the model.
                Element element = its.next();
                homework.setHF(element.elementText("HF"));
                homework.setHFSJ(element.elementText("HFSJ"));
                homework.setNR(element.elementText("NR"));
                homework.setZT(element.elementText("ZT"));
                homeworks.add(homework);
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            // On a parse error the list is dropped entirely rather than returned half-filled.
            homeworks = null;
            Log.d("DealStudentHomeWorkDetail", "解析出错");
        }
        return homeworks;
    }

}
