/*
 * Fills a ListView with the current user's assignment items, using the local database as a cache.
 * The server is queried only when the user has no rows with TypeCheck '0'. Fetched items not yet
 * stored are then saved with TypeCheck "0", which makes later runs skip the fetch. All of the
 * user's local rows are returned regardless, so cached data shows even when the fetch fails.
 * `status` carries the fetch outcome to onPostExecute, which shows the list or an empty-state
 * image and warns when the status is not 1. Tapping an item opens
 * GTStudentAssignmentDetailActivity with that record.
 */
package com.zy.gp.i.gt.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.gt.bll.BLLGradutionpStudentHomeWork;
import com.zy.gp.i.gt.httpdeal.DealGradutionpStudentHomeWorkList;
import com.zy.gp.i.gt.model.ModelGradutionpStudentHomeWork;
import com.zy.gp.i.gt.model.ModelGradutionpStudentHomeWorkList;
import com.zy.gp.i.gt.ui.GTStudentAssignmentDetailActivity;
import com.zy.gp.i.gt.ui.adapter.GTAdapterAssignmentList;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GTAsyncAssignmentList extends AsyncTask<View, Void, List<ModelGradutionpStudentHomeWork>>{

    private Context mContext;

    private MyLogger mlog = MyLogger.getInstance();

    /**
     * Both views arrive through execute (ListView first, ImageView second) and are set in
     * doInBackground so onPostExecute can use them.
     */
    private ListView lv;
    private ImageView vs_notinfo ;
    private ProgressDialog pro;
    /**
     * Stays 1 when no fetch is needed or the fetch parsed. It becomes -1 when parsing returns null
     * and 0 when there is no network.
     */
    private int status = 1;

    public GTAsyncAssignmentList(Activity context){
        this.mContext = context;
        pro = Dialog.setDialogDataLoading(context);
        pro.show();
    }


    @Override
    protected List<ModelGradutionpStudentHomeWork> doInBackground(View... view) {
        lv = (ListView) view[0];
        vs_notinfo = (ImageView) view[1];


        BLLGradutionpStudentHomeWork studenthomeworkbll = new BLLGradutionpStudentHomeWork();
        studenthomeworkbll.create(mContext);
        GetSharedPreferences gsp = new GetSharedPreferences(mContext);
        String username = gsp.getUsername();


        // 首次数据库是空，然后进行服务器请求获取数据
        if (studenthomeworkbll.select("UserName='" + quoteLiteral(username) + "' and TypeCheck='0'").size() == 0) {

            NetworkUtils networkUtils = NetworkUtils.getInstance();

            // 执行网络请求，之后存入到数据库
            if (networkUtils.isNetworkConnected(mContext)) {

                Map<String, String> map = new HashMap<String, String>();
                map.put("username", username);

                DealGradutionpStudentHomeWorkList deal_list = new DealGradutionpStudentHomeWorkList(mContext);
                String url = deal_list.getUrl(map);
                String xml = deal_list.getXml(url);
                mlog.i("周记----->\n" + url + "\n" + xml);
                // A null result means nothing could be parsed and sets status to -1. An empty list
                // still counts as success.
                List<ModelGradutionpStudentHomeWorkList> studenthomeworklists = deal_list.parserXml(xml);

                //解析有数据的情况
                if (studenthomeworklists != null) {
                    for (int i = 0; i < studenthomeworklists.size(); i++) {
                        //保存到数据库中
                        if (studenthomeworkbll.select("UserName='" + quoteLiteral(username) + "' and TWBH='" + quoteLiteral(studenthomeworklists.get(i).getTWBH()) + "'").size() == 0) {
                            ModelGradutionpStudentHomeWork studenthomework = new ModelGradutionpStudentHomeWork();
                            // Records without TWBH are skipped because TWBH is the key used for
                            // the duplicate check and for later lookups.
                            if (!(TextUtils.isEmpty(studenthomeworklists.get(i).getTWBH()))) {
                                studenthomework.setTWBH(studenthomeworklists.get(i).getTWBH());
                                studenthomework.setBT(studenthomeworklists.get(i).getBT());
                                studenthomework.setZT(studenthomeworklists.get(i).getZT());
                                studenthomework.setTJSJ(studenthomeworklists.get(i).getTJSJ());

                                studenthomework.setUserName(username);
                                // Marking rows with "0" is what the emptiness check above looks
                                // for, so this save switches off future server fetches for this
                                // user.
                                studenthomework.setTypeCheck("0");

                                studenthomeworkbll.save(studenthomework);
                                mlog.i("Diary=========Service");
                            } else {
                                mlog.debug("该条记录数据不完整");
                            }
                        }
                    }
                    status = 1;
                    mlog.i("Diary=========DataBase");
                } else {
                    status = -1;
                }

            } else {
                status = 0;
            }

        }
        // The filter is only by user, not TypeCheck. The order is ZT ascending, then TJSJ
        // descending within each status, so pending items come first, newest at the top.
        return  studenthomeworkbll.select("UserName='" + quoteLiteral(username) + "' order by ZT asc,TJSJ desc");
    }

    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    protected void onPostExecute(List<ModelGradutionpStudentHomeWork> result) {
        super.onPostExecute(result);

        Dialog.DialogCancel(pro);
        // Both a null and an empty list show the empty-state image.
        if (result != null && result.size() > 0) {

            lv.setVisibility(View.VISIBLE);
            vs_notinfo.setVisibility(View.GONE);
            final GTAdapterAssignmentList adapter = new GTAdapterAssignmentList(mContext, result);
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            lv.setOnItemClickListener(new ListViewListener(result));
        } else {
            lv.setVisibility(View.GONE);
            vs_notinfo.setVisibility(View.VISIBLE);
        }

        // The warning can appear alongside a cached list when the fetch failed.
        if (status != 1) {
            Dialog.setToastNetWorkWarn(mContext);
        }
    }

    /**
     * Holds the same list given to the adapter, so a click position indexes it directly.
     */
    private class ListViewListener implements AdapterView.OnItemClickListener{
        List<ModelGradutionpStudentHomeWork> result;
        public ListViewListener(List<ModelGradutionpStudentHomeWork> result){
        	this.result = result;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The key "data" is what the detail activity receives, and the model must be
            // Serializable for this put.
            bundle.putSerializable("data", result.get(position));
            intent.putExtras(bundle);
            intent.setClass(mContext, GTStudentAssignmentDetailActivity.class);
            mContext.startActivity(intent);
        }
    };
}
