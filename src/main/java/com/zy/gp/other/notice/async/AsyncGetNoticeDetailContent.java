/*
 * Fetches the body of one notice and writes it into the TextView passed to execute. A stored row
 * for this user and NID with non-empty NewContent is used as it is. Otherwise, when online, the
 * detail is downloaded, copied into the given model and written back with bll.update. The view
 * then gets the content, or an empty string, and a network warning toast follows when status is
 * not 1.
 */
package com.zy.gp.other.notice.async;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.other.notice.bll.BLLNotice;
import com.zy.gp.other.notice.httpdeal.DealStudentNoticeDetail;
import com.zy.gp.other.notice.moodle.ModelNotice;
import com.zy.gp.other.notice.moodle.ModelNoticeDetail;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncGetNoticeDetailContent extends AsyncTask<TextView, Void, ModelNotice>{
	private TextView tv_content;
	private ModelNotice model;
	private Context mContext;
	private MyLogger mlog = MyLogger.getInstance();
	private int status = 1;
	public AsyncGetNoticeDetailContent(Context mContext,ModelNotice data) {
		super();
		this.mContext = mContext;
		model = data;
	}

	@Override
	protected ModelNotice doInBackground(TextView... view) {
		// The TextView is the first execute argument and is only touched later, in onPostExecute
		// on the UI thread.
		tv_content = view[0];
		
		BLLNotice bll = new BLLNotice();
		bll.create(mContext);
		String username = new GetSharedPreferences(mContext).getUsername();
		// The NewContent<>'' test makes a notice saved from the list without its body count as
		// missing, which triggers the download.
		List<ModelNotice>list = bll.select("UserName ='"+username+"' and NID ="+DatabaseUtils.sqlEscapeString(String.valueOf(model.getNID()))+" and NewContent<>''");
		if(list.size() == 0){
			// 判断网络连接是否存在
			NetworkUtils networkUtils = NetworkUtils.getInstance();
			if (networkUtils.isNetworkConnected(mContext)) {
				Map<String, String> map=new HashMap<String, String>();
				map.put("ID", model.getNID());
				DealStudentNoticeDetail deal = new DealStudentNoticeDetail(mContext);
				String url = deal.getUrl(map);
				String xml = deal.getXml(url);
				mlog.i("通知内容---->\n"+url+"\n"+xml);
				ModelNoticeDetail noticeDetail = deal.parserXmlObject(xml);
				
				if(noticeDetail != null)
				{
					model.setNewContent(noticeDetail.getNewContent());
					bll.update(model);
					status = 1;
				}
				else
				{	
					status = -1;
				}
			} else {
				status = 0;
			}
			
		}
		// On a cache miss the passed model is returned, carrying the downloaded content on success
		// or its earlier content otherwise.
		if(list.size() == 0)
		{
			return model;
		}
		else
		{
			return list.get(0);
		}
	}

	@Override
	protected void onPostExecute(ModelNotice result) {
		super.onPostExecute(result);
		tv_content.setText(TextUtils.isEmpty(result.getNewContent()) ? "" : result.getNewContent());
		if(status!=1){
			Dialog.setToastNetWorkWarn(mContext);
		}
	}
}
