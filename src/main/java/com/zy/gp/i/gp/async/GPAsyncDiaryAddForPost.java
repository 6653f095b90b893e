/*
 * Submits a new weekly entry to the server and, when it accepts, stores a matching row locally and
 * closes the calling Activity with RESULT_OK. doInBackground expects the text, start time and end
 * time in that order, sends them with the username as JSON, and parses a string array whose first
 * item is "true" on success. onPostExecute dismisses the loading dialog opened by the constructor
 * and shows a success, failure or network message.
 */
package com.zy.gp.i.gp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.gp.bll.BLLGradutiondStudentWeekly;
import com.zy.gp.i.gp.httpdeal.DealGradutiondStudentWeeklyAddForPost;
import com.zy.gp.i.gp.model.ModelGradutiondStudentWeekly;
import com.zy.gp.utils.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description ：实习日志添加异步任务
 */
public class GPAsyncDiaryAddForPost extends AsyncTask<String, Void, String[]> {

    private Context mContext;
    private ProgressDialog pro;
    
    public GPAsyncDiaryAddForPost(Context context){
        this.mContext = context;
        this.pro = Dialog.setDialogDataLoading(context);
        pro.show();
    }
    
    @Override
    protected String[] doInBackground(String... params) {
        
        // Order is fixed by the caller: params[0] body, params[1] start, params[2] end; fewer than
        // three items throws an index exception.
        String text = params[0];
        String starttime = params[1];
        String endtime = params[2];
        
        //操作数据库对象
        BLLGradutiondStudentWeekly weeklybll = new BLLGradutiondStudentWeekly();
        //创建数据库
        weeklybll.create(mContext);
        
        DealGradutiondStudentWeeklyAddForPost deal = new DealGradutiondStudentWeeklyAddForPost(mContext);
        String username = new GetSharedPreferences(mContext).getUsername();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("UserName", username);
            jsonObject.put("ZJNR", text);
            jsonObject.put("JSSJ", endtime);
            jsonObject.put("KSSJ", starttime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        String url = deal.getUrl();
        String xml = deal.getXml(url, jsonObject);
        String[] result = (String[]) deal.parserXmlObject(xml);
        if(result!=null){
            // The server supplies the new row's ZJBH as result[1] and ZC as result[2]; PYZT starts
            // as "False" and TypeCheck as "0".
            if(result[0].equals("true")){
                //保存到本地数据库
                ModelGradutiondStudentWeekly weekly = new ModelGradutiondStudentWeekly();
                weekly.setZJBH(result[1]);
                weekly.setZJNR(text);
                weekly.setKSSJ(starttime);
                weekly.setJSSJ(endtime);
                weekly.setZC(result[2]);
                weekly.setPYZT("False");
                weekly.setUserName(username);
                weekly.setTypeCheck("0");
                weeklybll.save(weekly);
            }
        }
        
        return result;
    }

    @Override
    protected void onPostExecute(String[] result) {
        super.onPostExecute(result);
        
        Dialog.DialogCancel(pro);
        
        if(result!=null){
            if(result[0].equals("true")){
                // The caller sees RESULT_OK with action "true"; the Context must be an Activity
                // for the cast below to succeed.
                DialogUtils.setToast(mContext, "添加成功！");
                ((Activity)mContext).setResult(Activity.RESULT_OK, new Intent().setAction("true"));
                ((Activity)mContext).finish();
            }else{
                DialogUtils.setToast(mContext, "添加失败！");
            }
        }else{
            // A null result means the request or parse produced nothing, so it is reported as a
            // network problem rather than a failure.
            Dialog.setToastNetWorkWarn(mContext);
        }
    }

}
