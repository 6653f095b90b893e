/*
 * Shows the current user's weekly entries, using the local table when it has any rows for that
 * user and otherwise pulling the list from the server and storing it first. doInBackground takes a
 * ListView and an empty-state ImageView in that order and returns rows sorted by PYZT ascending,
 * then ZC descending. Item clicks run AsyncGotoDetail, which rereads the list from the table when
 * the clicked row has no ZJNR and then opens the detail screen with the whole list and the
 * position.
 */
package com.zy.gp.i.gp.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.gp.bll.BLLGradutiondStudentWeekly;
import com.zy.gp.i.gp.httpdeal.DealGradutiondStudentDiaryList;
import com.zy.gp.i.gp.model.ModelGradutiondStudentWeekly;
import com.zy.gp.i.gp.model.ModelGradutiondStudentWeeklyList;
import com.zy.gp.i.gp.ui.GPStudentDiaryDetailActivity;
import com.zy.gp.i.gp.ui.adapter.GPAdapterDiaryList;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description ：日志列表异步任务
 */
public class GPAsyncDiaryList extends AsyncTask<View, Void, List<ModelGradutiondStudentWeekly>>{

    private Context mContext;
    private ProgressDialog pro;
    /**
     * 1 when stored rows were used or the server list parsed, -1 when parsing returned null, 0
     * with no connection; anything but 1 triggers a warning.
     */
    private int status = 1;
    private ListView lv;
    private ImageView vs_notinfo;
    
    private MyLogger mlog = MyLogger.getInstance();
    
    public GPAsyncDiaryList(Context context){
        this.mContext = context;
        this.pro = Dialog.setDialogDataLoading(context);
        pro.show();
    }
    
    @Override
    protected List<ModelGradutiondStudentWeekly> doInBackground(
            View... view) {

        lv = (ListView) view[0];
        vs_notinfo = (ImageView) view[1];
        BLLGradutiondStudentWeekly weeklybll = new BLLGradutiondStudentWeekly();
        weeklybll.create(mContext);
        String username = new GetSharedPreferences(mContext).getUsername();
        List<ModelGradutiondStudentWeekly> weeklys = weeklybll.select("username="+sqlLiteral(username)+" order by PYZT ASC,ZC DESC");
        // Any stored row for the user skips the server, and no per-entry duplicate check is made
        // because the table had no rows for this user.
        if(weeklys.size()==0){
            NetworkUtils networkUtils = NetworkUtils.getInstance();
            if(networkUtils.isNetworkConnected(mContext)){
                Map<String, String> map = new HashMap<String, String>();
                map.put("username", username);
                DealGradutiondStudentDiaryList deal_list = new DealGradutiondStudentDiaryList(mContext);
                String url = deal_list.getUrl(map);
                String xml = deal_list.getXml(url);
                mlog.i("周记----->\n"+url+"\n"+xml);
                List<ModelGradutiondStudentWeeklyList> studentweeklys = deal_list.parserXml(xml);
                if(studentweeklys!=null){
                    for(int i=0;i<studentweeklys.size();i++){
                        
                        // No ZJNR is copied here, so these rows reach the list without body text,
                        // which AsyncGotoDetail checks for; entries with an empty ZJBH are logged
                        // and dropped.
                        ModelGradutiondStudentWeekly weekly = new ModelGradutiondStudentWeekly();
                        if(!TextUtils.isEmpty(studentweeklys.get(i).getZJBH())){
                            weekly.setZJBH(studentweeklys.get(i).getZJBH());
                            weekly.setKSSJ(studentweeklys.get(i).getKSSJ());
                            weekly.setJSSJ(studentweeklys.get(i).getJSSJ());
                            weekly.setTJSJ(studentweeklys.get(i).getTJSJ());
                            weekly.setPYZT(studentweeklys.get(i).getPYZT());
                            weekly.setZC(studentweeklys.get(i).getZC());
                            weekly.setTypeCheck("0");
                            weekly.setUserName(username);
                            weeklybll.save(weekly);
                            mlog.i("Diary=========Service");
                        }else{
                            mlog.debug("该条记录数据不完整");
                        }
                    }
                    status = 1;
                    // Rereads after saving so the returned list has the same order as when stored
                    // rows are used directly.
                    weeklys = weeklybll.select("username="+sqlLiteral(username)+" order by PYZT ASC,ZC DESC");
                    mlog.i("Diary=========DataBase");
                }else{
                    status = -1;
                }
            }else{
                status = 0;
            }
        }
        // On failure this is still the empty list from the first query, so onPostExecute shows the
        // empty image.
        return weeklys;
    }

    /**
     * Wraps the value in single quotes and doubles embedded quotes, with null becoming 'null'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    protected void onPostExecute(List<ModelGradutiondStudentWeekly> result) {
        super.onPostExecute(result);
        
        Dialog.DialogCancel(pro);
        
        if(result!=null&&result.size()>0){
            lv.setVisibility(View.VISIBLE);
            vs_notinfo.setVisibility(View.GONE);
            GPAdapterDiaryList adapter = new GPAdapterDiaryList(mContext,result);
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            lv.setOnItemClickListener(new ListViewListener(result));
        }else{
            lv.setVisibility(View.GONE);
            vs_notinfo.setVisibility(View.VISIBLE);
        }
        
        // A status other than 1 is only set when the table had no rows, and the list stays empty
        // then, so the warning always comes with the empty image.
        if(status!=1){
            Dialog.setToastNetWorkWarn(mContext);
        }
    }
    
    /**
     * @description ：ListView的点击事件
     */
    private class ListViewListener implements AdapterView.OnItemClickListener{

        List<ModelGradutiondStudentWeekly> result;
        public ListViewListener(List<ModelGradutiondStudentWeekly> result){
            this.result = result;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opening the detail goes through a second task because it may need to query the table
            // off the UI thread.
            new AsyncGotoDetail(position, mContext, result).execute();
        }
        
    }
    
    /**
     * @description ：内容缺失时先从本地数据库重新读取列表，再进入详细页面
     */
    private class AsyncGotoDetail extends AsyncTask<Void, Void, List<ModelGradutiondStudentWeekly>>{

        private int position;
        private Context mContext;
        private List<ModelGradutiondStudentWeekly> result;
        
        public AsyncGotoDetail(int position,Context mContext,List<ModelGradutiondStudentWeekly> result){
            this.position = position;
            this.mContext = mContext;
            this.result = result;
        }
        
        @Override
        protected List<ModelGradutiondStudentWeekly> doInBackground(
                Void... params) {
            // A row without ZJNR makes the whole list be reread for this user with the same
            // ordering, and position is then applied to the fresh list.
            if(TextUtils.isEmpty(result.get(position).getZJNR())){
                BLLGradutiondStudentWeekly weeklybll = new BLLGradutiondStudentWeekly();
                weeklybll.create(mContext);
                String username = new GetSharedPreferences(mContext).getUsername();
                result = weeklybll.select("username="+sqlLiteral(username)+" order by PYZT ASC,ZC DESC");
            }
            return result;
        }
        @Override
        protected void onPostExecute(List<ModelGradutiondStudentWeekly> result) {
            super.onPostExecute(result);
            
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The cast needs the List returned by select to be Serializable; the detail screen
            // receives the full list plus "pos" rather than one row.
            bundle.putSerializable("data", (Serializable)result);
            bundle.putInt("pos", position);
            intent.putExtras(bundle);
            intent.setClass(mContext, GPStudentDiaryDetailActivity.class);
            mContext.startActivity(intent);
        }
    }
    
}
