/*
 * Shows the logged-in user's project subject details in a panel, or an empty-state image. It reads
 * the local row, and when that row is missing or its KCBH or KTBT is empty, it fetches from the
 * server. It saves a new row or updates the existing one by id, then reads the store again.
 * onPostExecute closes the loading dialog, shows the panel only when both KCBH and KTBT are
 * present, and warns about the network when status is not 1.
 */
package com.zy.gp.i.gt.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.gt.bll.BLLGradutionpStudentSubject;
import com.zy.gp.i.gt.httpdeal.DealGradutionpStudentSubject;
import com.zy.gp.i.gt.model.ModelGradutionpStudentSubject;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GTAsyncSubject extends AsyncTask<View, Void, List<ModelGradutionpStudentSubject>> {
	private MyLogger mlog = MyLogger.getInstance();
	private ProgressDialog pro;
	private Context mContext;
	private LinearLayout ll_info;
	private ImageView vs_notinfo;
	private TextView tv_subject_name;
	private TextView tv_subject_type;
	private TextView tv_subject_content;
	private TextView tv_subject_remark;

	// 网络连接状态
	private int status = 1;

	public GTAsyncSubject(Context mContext) {
		this.mContext = mContext;
		pro = Dialog.setDialogDataLoading(mContext);
		pro.show();
	}

	@Override
	protected List<ModelGradutionpStudentSubject> doInBackground(View... view) {
		// execute must receive six views in this order: the panel, the empty image, then the name,
		// type, content and remark text views.
		ll_info = (LinearLayout) view[0];
		vs_notinfo = (ImageView) view[1];
		tv_subject_name = (TextView) view[2];
		tv_subject_type = (TextView) view[3];
		tv_subject_content = (TextView) view[4];
		tv_subject_remark = (TextView) view[5];

		BLLGradutionpStudentSubject subjectbll = new BLLGradutionpStudentSubject();
		subjectbll.create(mContext);

		String username = new GetSharedPreferences(mContext).getUsername();

		// This query uses UserName, and only the first returned row is used below.
		List<ModelGradutionpStudentSubject> data = subjectbll.select("UserName='" + username + "'");

		// 如果没有记录或者各个该记录对应字段为空，联网或者处理数据并存储、更新本地数据库
		if (data.size() == 0 || TextUtils.isEmpty(data.get(0).getKCBH()) || TextUtils.isEmpty(data.get(0).getKTBT())) {
			// 判断网络
			NetworkUtils networkUtils = NetworkUtils.getInstance();
			if (networkUtils.isNetworkConnected(mContext)) {
				// 获得服务器端的数据
				DealGradutionpStudentSubject deal = new DealGradutionpStudentSubject(mContext);
				Map<String, String> map = new HashMap<String, String>();
				map.put("username", username);
				String url = deal.getUrl(map);
				String xml = deal.getXml(url);

				mlog.i("课题管理------>" + url + "\n" + xml);

				// A null parse sets status to -1. The existing local data, possibly incomplete, is
				// still returned.
				ModelGradutionpStudentSubject subject = deal.parserXmlObject(xml);
				if (subject != null) {
					subject.setUserName(username);

					if (data.size() == 0) {
						subjectbll.save(subject);
					} else {
						// Reusing the local id makes update replace the incomplete row instead of
						// adding a duplicate.
						subject.setId(data.get(0).getId());
						subjectbll.update(subject);
					}
					mlog.i("Workunit=========Service");

					status = 1;
					data = subjectbll.select("UserName='" + username + "'");
					mlog.i("Workunit=========DataBase");
				} else { // 服务器上无记录数据
					status = -1;
				}
			} else { // 未连接网络
				status = 0;
			}
		}
		return data;
	}

	@Override
	protected void onPostExecute(List<ModelGradutionpStudentSubject> result) {
		super.onPostExecute(result);

		Dialog.DialogCancel(pro);// 取消数据加载

		if (result != null && result.size() > 0) {
			// The same completeness test as the fetch condition: a row lacking KCBH or KTBT is
			// hidden even when it exists, for example after a fetch returned a row still missing
			// KTBT.
			if (!TextUtils.isEmpty(result.get(0).getKCBH()) && !TextUtils.isEmpty(result.get(0).getKTBT())) {
				ll_info.setVisibility(View.VISIBLE);
				vs_notinfo.setVisibility(View.GONE);
				initHavaData(result.get(0));
			} else {
				ll_info.setVisibility(View.GONE);
				vs_notinfo.setVisibility(View.VISIBLE);
			}
		} else {
			ll_info.setVisibility(View.GONE);
			vs_notinfo.setVisibility(View.VISIBLE);
		}

		if (status != 1) {
			Dialog.setToastNetWorkWarn(mContext);
		}
	}

	/**
	 * 设置TextView的文本，为空时显示未设定
	 */
	private void setshowandhideText(String data, final TextView textView) {
		// Null and empty strings both count as empty for TextUtils.isEmpty, so either one shows
		// "未设定".
		if (!TextUtils.isEmpty(data)) {
			textView.setText(data);
		} else {
			textView.setText("未设定");
		}
	}

	/**
	 * 有数据输出
	 */
	private void initHavaData(final ModelGradutionpStudentSubject subject) {
		// Each of the four fields falls back to "未设定" on its own, so a subject with a title but no
		// remark still shows its title.
		setshowandhideText(subject.getKTBT(), tv_subject_name);
		setshowandhideText(subject.getKTLX(), tv_subject_type);
		setshowandhideText(subject.getKTJJ(), tv_subject_content);
		setshowandhideText(subject.getKTBZ(), tv_subject_remark);
	}
}
