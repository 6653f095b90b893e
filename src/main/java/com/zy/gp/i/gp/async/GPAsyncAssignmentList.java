/*
 * Loads the current user's homework list into a ListView, filling the local table from the server
 * only when it holds no TypeCheck '0' rows for that user. doInBackground takes the ListView and an
 * empty-state ImageView in that order, syncs if needed, then returns the local rows sorted by ZT
 * ascending and TJSJ descending. onPostExecute shows the list or the empty image, wires item
 * clicks to the detail screen, and shows a network warning whenever status is not 1.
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
import com.zy.gp.i.gp.bll.BLLGradutiondStudentHomeWork;
import com.zy.gp.i.gp.httpdeal.DealGradutiondStudentHomeWorkList;
import com.zy.gp.i.gp.model.ModelGradutiondStudentHomeWork;
import com.zy.gp.i.gp.model.ModelGradutiondStudentHomeWorkList;
import com.zy.gp.i.gp.ui.GPStudentAssignmentDetailActivity;
import com.zy.gp.i.gp.ui.adapter.GPAdapterAssignmentList;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description ：作业列表异步任务
 */
public class GPAsyncAssignmentList extends AsyncTask<View, Void, List<ModelGradutiondStudentHomeWork>>{

    private Context mContext;
    private ProgressDialog pro;
    /**
     * 1 when the cache was used or the server list parsed, -1 when parsing returned null, 0 when
     * there was no connection.
     */
    private int status = 1;
    private ListView lv;
    private ImageView vs_notinfo;
    
    private MyLogger mlog = MyLogger.getInstance();
    
    public GPAsyncAssignmentList(Context context){
        this.mContext = context;
        this.pro = Dialog.setDialogDataLoading(context);
        pro.show();
    }
    
    @Override
    protected List<ModelGradutiondStudentHomeWork> doInBackground(
            View... view) {

        // Kept in fields so onPostExecute can update them on the UI thread.
        lv = (ListView) view[0];
        vs_notinfo = (ImageView) view[1];
        BLLGradutiondStudentHomeWork studenthomeworkbll = new BLLGradutiondStudentHomeWork();
        studenthomeworkbll.create(mContext);
        String username = new GetSharedPreferences(mContext).getUsername();
        // The server is asked only when no TypeCheck '0' row exists for this user; otherwise the
        // stored rows are used as they are.
        if(studenthomeworkbll.select("UserName="+sqlLiteral(username)+" and TypeCheck='0'").size()==0){
            NetworkUtils networkUtils = NetworkUtils.getInstance();
            if(networkUtils.isNetworkConnected(mContext)){
                Map<String, String> map = new HashMap<String, String>();
                map.put("username", username);
                DealGradutiondStudentHomeWorkList deal_list = new DealGradutiondStudentHomeWorkList(mContext);
                String url = deal_list.getUrl(map);
                String xml = deal_list.getXml(url);
                mlog.i("周记----->\n"+url+"\n"+xml);
                List<ModelGradutiondStudentHomeWorkList> studenthomeworklists = deal_list.parserXml(xml);
                if(studenthomeworklists!=null){
                    for(int i=0;i<studenthomeworklists.size();i++){
                        
                        // Skips server entries whose TWBH is already stored for this user, so
                        // repeated syncs do not insert duplicates.
                        if(studenthomeworkbll.select("UserName="+sqlLiteral(username)+" and TWBH="+sqlLiteral(studenthomeworklists.get(i).getTWBH())).size()==0){
                            ModelGradutiondStudentHomeWork studenthomework = new ModelGradutiondStudentHomeWork();
                            // Entries with an empty TWBH are logged and dropped, since TWBH is
                            // what later lookups and replies select the row by.
                            if(!TextUtils.isEmpty(studenthomeworklists.get(i).getTWBH())){
                                studenthomework.setTWBH(studenthomeworklists.get(i).getTWBH());
                                studenthomework.setBT(studenthomeworklists.get(i).getBT());
                                studenthomework.setZT(studenthomeworklists.get(i).getZT());
                                studenthomework.setTJSJ(studenthomeworklists.get(i).getTJSJ());
                                studenthomework.setUserName(username);
                                studenthomework.setTypeCheck("0");
                                studenthomeworkbll.save(studenthomework);
                                mlog.i("Diary=========Service");
                            }else{
                                mlog.debug("该条记录数据不完整");
                            }
                        }
                    }
                    status = 1;
                    mlog.i("Diary=========DataBase");
                }else{
                    status = -1;
                }
            }else{
                status = 0;
            }
        }
        // Read from the table even after a failed fetch, so earlier stored rows still show; rows
        // with ZT "0" come before ZT "1", newest TJSJ first within each.
        return studenthomeworkbll.select("UserName="+sqlLiteral(username)+" order by ZT asc,TJSJ desc");
    }

    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    protected void onPostExecute(List<ModelGradutiondStudentHomeWork> result) {
        super.onPostExecute(result);
        
        Dialog.DialogCancel(pro);
        
        if(result!=null&&result.size()>0){
            lv.setVisibility(View.VISIBLE);
            vs_notinfo.setVisibility(View.GONE);
            GPAdapterAssignmentList adapter = new GPAdapterAssignmentList(mContext,result);
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            lv.setOnItemClickListener(new ListViewListener(result));
        }else{
            lv.setVisibility(View.GONE);
            vs_notinfo.setVisibility(View.VISIBLE);
        }
        
        // The warning does not depend on whether rows were shown, so a failed sync with stored
        // rows gives both the list and the warning.
        if(status!=1){
            Dialog.setToastNetWorkWarn(mContext);
        }
    }
    
    /**
     * @description ：ListView的点击事件
     */
    private class ListViewListener implements AdapterView.OnItemClickListener{

        List<ModelGradutiondStudentHomeWork> result;
        public ListViewListener(List<ModelGradutiondStudentHomeWork> result){
            this.result = result;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Passes the clicked row itself as the "data" extra, taken from the same list that was
            // given to the adapter.
            bundle.putSerializable("data", result.get(position));
            intent.putExtras(bundle);
            intent.setClass(mContext, GPStudentAssignmentDetailActivity.class);
            mContext.startActivity(intent);
        }
        
    }
    
}
