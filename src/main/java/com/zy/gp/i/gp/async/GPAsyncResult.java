/*
 * Fills two TextViews with the user's graduation score summary and tutor. It refreshes from the
 * server whenever the local row is missing or has an empty JSXM or ZZCJ. doInBackground reads the
 * local row by username. When a refresh is needed and the network is up, it parses a single server
 * object, saves it as a new row or overwrites the existing one by reusing its id, then reads the
 * table again. onPostExecute shows the first row's ZZCJ and JSXM with placeholders and uses status
 * to decide on a warning. No loading dialog is shown.
 */
package com.zy.gp.i.gp.async;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.gp.bll.BLLGradutiondStudentScorese;
import com.zy.gp.i.gp.httpdeal.DealGradutiondStudentScorese;
import com.zy.gp.i.gp.model.ModelGradutiondStudentScorese;
import com.zy.gp.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 有关获取出毕业成绩的异步处理
 *
 */
public class GPAsyncResult extends AsyncTask<TextView, Void, List<ModelGradutiondStudentScorese>>{
	
	private Context mContext;
	private TextView tv_tutor;
	private TextView tv_result;
	
	//----------------变量定义------------------
	
	// -1=服务器出错，0=网络问题，1=正常
	private int status = 1;
	
	/**
	 * No dialog is created, so the screen stays usable while the task runs.
	 */
	public GPAsyncResult(Context context) {
		this.mContext=context;	
	}
	
	@Override
	protected List<ModelGradutiondStudentScorese> doInBackground(TextView... params) {
				
		// Order matters: the ZZCJ view comes first and the JSXM view second.
		this.tv_result = params[0];
		this.tv_tutor = params[1];
		
		//获取当前用户的用户名		
		GetSharedPreferences share_preferences = new GetSharedPreferences(
				mContext);
		
		String username=share_preferences.getUsername();
		
		//初始化参数
		BLLGradutiondStudentScorese studentscoresebll = new BLLGradutiondStudentScorese();
		studentscoresebll.create(mContext);
		List<ModelGradutiondStudentScorese> list = studentscoresebll.select("username=\'" + username + "\'");
		
		//对成绩小结以及导师的相关信息进行处理
		
		//----------------数据库处理-------------
		//数据库里面不存在数据或数据不完整
		
		if(list.size()==0 || TextUtils.isEmpty(list.get(0).getJSXM()) || TextUtils.isEmpty(list.get(0).getZZCJ())){
			//判断网络情况
			NetworkUtils networkUtils = NetworkUtils.getInstance();
			// Reached when there is no row, or the first row lacks either field. For example, a
			// stored row with ZZCJ set but an empty JSXM triggers a server call every time this
			// task runs.
			if (networkUtils.isNetworkConnected(mContext)) {
				//初始化参数
				DealGradutiondStudentScorese deal = new DealGradutiondStudentScorese(
						mContext);
				Map<String, String> map = new HashMap<String, String>();
				map.put("username", username);
		        //获取地址
		        String url = deal.getUrl(map);
		        //获取xml
		        String xml = deal.getXml(url);
		        //解析xml
		        ModelGradutiondStudentScorese scorese = deal.parserXmlObject(xml);
		        
		        //scorese为空时为服务器出错-->status=-1
		        if(scorese != null){				
					// The username is set locally because the lookup above and the reread below
					// both filter on it.
					scorese.setUserName(username);
					
					if(list.size() == 0)
					{
						//数据库值为空，存入
						studentscoresebll.save(scorese);
					}
					else
					{
						// Reusing the stored id makes update overwrite the existing row rather
						// than add a second one for the same user.
						scorese.setId(list.get(0).getId());
						studentscoresebll.update(scorese);
					}
					
					status = 1;
					
					//重新获取数据库中数据以供使用
					list = studentscoresebll.select("username=\'" + username + "\'");
				}
				else{
					// The stale or empty local list is still returned below, so any partial data
					// already stored is displayed.
					status = -1;
				}
			}
			else{				
				//网络有问题
				status = 0;
			}
		}
		
		return list;
	}

	@Override
	protected void onPostExecute(List<ModelGradutiondStudentScorese> result) {
		super.onPostExecute(result);
		
		if(result != null && result.size()>0)
		{
			ModelGradutiondStudentScorese scorese = result.get(0);
			
			String zzcj = scorese.getZZCJ();
			String jsxm = scorese.getJSXM();
			
			// Null or empty values fall back to "暂无成绩" for the score and "暂无" for the tutor.
			tv_result.setText(TextUtils.isEmpty(zzcj) ? "暂无成绩" : zzcj);
			tv_tutor.setText(TextUtils.isEmpty(jsxm) ? "暂无" : jsxm);
		}
		else{
			tv_result.setText("暂无成绩");
			tv_tutor.setText("暂无");
		}
		
		// The warning covers both a server error (-1) and no network (0).
		if(status != 1){
			Dialog.setToastNetWorkWarn(mContext);
		}
	}

}
