/*
 * Loads the current user's question list from the local database and asks the server only when no
 * local rows exist. doInBackground queries rows ordered by ZT ascending, then TJSJ descending. If
 * that query is empty and the network is up, it parses the server list, saves each entry that has
 * a TWBH, and runs the same query again, so both paths return rows in one order. status records
 * how that fallback ended, and onPostExecute reads it after showing either the list or the
 * empty-state image. Execute with the ListView first and the ImageView second.
 */
package com.zy.gp.i.gp.async;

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
import com.zy.gp.i.gp.bll.BLLGradutiondStudentQuestion;
import com.zy.gp.i.gp.httpdeal.DealGradutiondStudentQuestionList;
import com.zy.gp.i.gp.model.ModelGradutiondStudentQuestion;
import com.zy.gp.i.gp.model.ModelGradutiondStudentQuestionList;
import com.zy.gp.i.gp.ui.GPStudentQuestionDetailActivity;
import com.zy.gp.i.gp.ui.adapter.GPAdapterQuestionList;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ListView的异步处理
 *
 */
public class GPAsyncQuestionList extends
		AsyncTask<View, Integer, List<ModelGradutiondStudentQuestion>> {
	//写日志
	private MyLogger mlog = MyLogger.getInstance();
	/**
	 * lv and vs_notinfo are assigned on the worker thread in doInBackground and read only in
	 * onPostExecute, which runs after it finishes.
	 */
	private Context mContext;
	private ProgressDialog pro;
	private ListView lv;
	private ImageView vs_notinfo;
	//----------------变量定义------------------

	// -1=服务器出错，0=网络问题，1=正常
	private int status = 1;

	/**
	 * The dialog is shown at construction and cancelled in onPostExecute whatever the result.
	 */
	public GPAsyncQuestionList(Context context) {
		this.mContext = context;
		
		pro = Dialog.setDialogDataLoading(context);
		
		pro.show();
	}

	@Override
	protected List<ModelGradutiondStudentQuestion> doInBackground(View... params) {
		
		// Parameter order is fixed; a view of the wrong type at either position throws
		// ClassCastException.
		this.lv = (ListView) params[0];
		this.vs_notinfo = (ImageView) params[1];
		
		//数据处理
		//导入BLL类
		BLLGradutiondStudentQuestion studentquestionbll = new BLLGradutiondStudentQuestion();
		studentquestionbll.create(mContext);
		
		//获取当前用户的用户名		
		GetSharedPreferences share_preferences=new GetSharedPreferences(
				mContext);
		
		String username=share_preferences.getUsername();
		//获取出相对应的集合
		List<ModelGradutiondStudentQuestion> studentquestions = studentquestionbll.select("username=\'" + username + "\' " +
				"order by ZT asc, TJSJ desc");
		//数据库中没有数据时从网络获取
		if(studentquestions.size() == 0){
			//判断网络情况
			NetworkUtils networkUtils = NetworkUtils.getInstance();
			// Reached only when the local table has no rows for the user; once any row exists,
			// this task never contacts the server.
			if (networkUtils.isNetworkConnected(mContext)) {
				//准备数据
				Map<String, String> map = new HashMap<String, String>();
				map.put("username", username);
				
				//数据处理的初始化
				DealGradutiondStudentQuestionList deal_list = new DealGradutiondStudentQuestionList(mContext);
				// 获取与接口相关的URL
				String url = deal_list.getUrl(map);
				// 获取与接口相关的XML返回的文件内容
				String xml = deal_list.getXml(url);
				
				//打印地址
				mlog.i("问题"+"----->"+"\n"+url + "\n" + xml);	
				
				//解析xml文件并获取到list数据
				List<ModelGradutiondStudentQuestionList> studentquestionlists = deal_list.parserXml(xml);
				
				//集合为空时为服务器出错--> status = -1
				if(studentquestionlists != null){
					//保存
					for (int i = 0; i < studentquestionlists.size(); i++) {	
						// Entries with an empty TWBH are skipped with a debug log. The rest are
						// saved with the username and TypeCheck "0"; NR is not copied from the
						// list.
						ModelGradutiondStudentQuestion studentquestion = new ModelGradutiondStudentQuestion();
						if(!TextUtils.isEmpty(studentquestionlists.get(i).getTWBH())){
							studentquestion.setTWBH(studentquestionlists.get(i).getTWBH());
							studentquestion.setBT(studentquestionlists.get(i).getBT());
							studentquestion.setZT(studentquestionlists.get(i).getZT());
							studentquestion.setTJSJ(studentquestionlists.get(i).getTJSJ());
							studentquestion.setUserName(username);
							studentquestion.setTypeCheck("0");
					
							//存入SQL中
							studentquestionbll.save(studentquestion);
							
							mlog.i("QuestionList=========Service");
						}
						else{
							mlog.debug("该条记录数据不完整");
						}
					}
					
					// Set even if every entry was skipped. The reread can then still be empty,
					// which shows the empty image without a warning.
					status = 1;
					
					studentquestions = studentquestionbll.select("username=\'" + username + "\' " +
									"order by ZT asc, TJSJ desc");
					
					mlog.i("QuestionList=========DataBase");
				}
				else{
					// A null parse result counts as a server error; the empty local list from the
					// first query is still returned.
					status = -1;
				}
			}
			else{
				status = 0;
			}
		}
		
		// Never null when the BLL returns lists, so onPostExecute falls back to the empty image
		// based on size.
		return studentquestions;
	}

	@Override
	protected void onPostExecute(List<ModelGradutiondStudentQuestion> result) {
		super.onPostExecute(result);

		pro.cancel();
		
		// A non-empty list gets a fresh adapter. The click listener receives the same list, so a
		// row position indexes the model shown at that row.
		if (result != null && result.size()>0) {
			
			lv.setVisibility(View.VISIBLE);
			vs_notinfo.setVisibility(View.GONE);

			GPAdapterQuestionList adapter = new GPAdapterQuestionList(
					mContext, result);
			lv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
			lv.setOnItemClickListener(new ListViewListener(result));
		}

		else {
			
			lv.setVisibility(View.GONE);
			vs_notinfo.setVisibility(View.VISIBLE);
		}

		// Shown alongside the list or empty image. status can differ from 1 only when the local
		// table started empty.
		if(status != 1){
			Dialog.setToastNetWorkWarn(mContext);
		}
	}
	
	
	/**
	 * Item按钮处理
	 * 
	 *
	 */
	private class ListViewListener implements AdapterView.OnItemClickListener {

		/**
		 * The list the adapter was built from; onItemClick reads it by position.
		 */
		List<ModelGradutiondStudentQuestion> result;

		public ListViewListener(List<ModelGradutiondStudentQuestion> result) {
			this.result = result;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();

			// The selected model is passed under key "data" to the detail activity.
			bundle.putSerializable("data", result.get(position));
			intent.putExtras(bundle);

			intent.setClass(mContext, GPStudentQuestionDetailActivity.class);
			mContext.startActivity(intent);
		}
	}

}
