/*
 * Posts a reply to one homework entry and, on success, mirrors it into the local homework table
 * before closing the calling screen. The constructor shows a loading dialog, doInBackground sends
 * TWBH and the reply text as JSON and parses the server's string array, and onPostExecute
 * dismisses the dialog and reports the outcome. The Context must be an Activity, since success
 * sets its result and finishes it.
 */
package com.zy.gp.i.gp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.AsyncTask;

import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.gp.bll.BLLGradutiondStudentHomeWork;
import com.zy.gp.i.gp.httpdeal.DealGradutiondStudentHomeWorkAddForPost;
import com.zy.gp.i.gp.model.ModelGradutiondStudentHomeWork;
import com.zy.gp.utils.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description ：发送毕业实习的上传作业反馈的异步任务
 */
public class GPAsyncAssignmentFeedbackForPost extends AsyncTask<String, Void, String[]>{

    /**
     * Set in doInBackground and read in onPostExecute, where it is handed back to the caller as
     * the "content" extra.
     */
    private String content;
    private ModelGradutiondStudentHomeWork data;
    private ProgressDialog pro;
    private Context mContext;

    public GPAsyncAssignmentFeedbackForPost(Context context,ModelGradutiondStudentHomeWork data){
        this.mContext = context;
        this.data = data;
        this.pro = Dialog.setDialogDataLoading(context);
        pro.show();
    }
    
    @Override
    protected String[] doInBackground(String... params) {
        
        content = params[0];
        String username = new GetSharedPreferences(mContext).getUsername();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("TWBH", data.getTWBH());
            jsonObject.put("HF", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        DealGradutiondStudentHomeWorkAddForPost deal = new DealGradutiondStudentHomeWorkAddForPost(mContext);
        String url = deal.getUrl();
        String xml = deal.getXml(url, jsonObject);
        String[] result = deal.parserXmlObject(xml);
        // A null result means no usable response, so the local row is left untouched; on "true",
        // result[1] becomes the row's HFSJ.
        if(result!=null){
            if(result[0].equals("true")){
                //本地数据库操作
                BLLGradutiondStudentHomeWork homeworkbll = new BLLGradutiondStudentHomeWork();
                homeworkbll.create(mContext);
                // Picks the row for this user and TWBH, marks it ZT "1" with the reply text and
                // resets TypeCheck to "0".
                ModelGradutiondStudentHomeWork homework = homeworkbll.select("username="+sqlLiteral(username)+" and TWBH="+sqlLiteral(data.getTWBH())).get(0);
                homework.setHF(content);
                homework.setZT("1");
                homework.setHFSJ(result[1]);
                homework.setTypeCheck("0");
                homeworkbll.update(homework);
            }
        }
        
        return result;
    }

    /**
     * Quotes a value as an SQL string literal, e.g. O'Neil becomes 'O''Neil'; a null becomes the
     * text 'null' through String.valueOf.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    protected void onPostExecute(String[] result) {
        super.onPostExecute(result);
        
        Dialog.DialogCancel(pro);
        
        if(result!=null){
            if(result[0].equals("true")){
                DialogUtils.setToast(mContext, "回复成功！");
                ((Activity)mContext).setResult(Activity.RESULT_OK, new Intent().putExtra("content", content));
                ((Activity)mContext).finish();
            }else{
                DialogUtils.setToast(mContext, "回复失败！");
            }
        }else{
            Dialog.setToastNetWorkWarn(mContext);
        }
    }

}
