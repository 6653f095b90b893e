/*
 * Loads the detail of one question, addressed by its TWBH id, and maps the XML reply to
 * ModelGradutiondStudentQuestionDetail objects. getUrl appends the id from the map to a path built
 * from resource strings, getXml downloads it with the long timeout when the address is not empty,
 * and parserXml turns each child of the root into one model with its HF, HFSJ, NR and ZT texts.
 * The Context is used only to read those resource strings.
 */
package com.zy.gp.i.gp.httpdeal;

import android.content.Context;
import android.util.Log;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.i.gp.model.ModelGradutiondStudentQuestionDetail;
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

public class DealGradutiondStudentQuestionDetail implements IHttpXml {

    private Context context;

    public DealGradutiondStudentQuestionDetail(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl(Map<String, String> map) {
        // Joins base, question section, detail page and path_question_id, then = and the map's
        // TWBH value; with TWBH 42 the address ends in =42. A map without TWBH appends the text
        // null.
        StringBuffer strUrl = new StringBuffer();
        strUrl.append(context.getResources().getString(R.string.path_main));
        strUrl.append(context.getResources().getString(R.string.path_gradutiond_student_question_main));
        strUrl.append(context.getResources().getString(R.string.path_gradutiond_student_question_detail_main));
        strUrl.append(context.getResources().getString(R.string.path_question_id));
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
    public List<ModelGradutiondStudentQuestionDetail> parserXml(String xml) {
        // Empty on return means the reply had no entries; null, set below, means parsing failed.
        List<ModelGradutiondStudentQuestionDetail> questions = new ArrayList<ModelGradutiondStudentQuestionDetail>();
        try {
            // A new reader is made per call, so no parser state is shared between calls.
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
                ModelGradutiondStudentQuestionDetail question = new ModelGradutiondStudentQuestionDetail();
                // Children are read in document order; a missing named child leaves that field
                // null on the model.
                Element element = its.next();
                question.setHF(element.elementText("HF"));
                question.setHFSJ(element.elementText("HFSJ"));
                question.setNR(element.elementText("NR"));
                question.setZT(element.elementText("ZT"));
                questions.add(question);
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            // A parse error discards any entries already read and returns null.
            questions = null;
            Log.d("ModelGradutiondStudentQuestionDetail", "解析出错");
        }
        return questions;
    }

}
