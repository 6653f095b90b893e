/*
 * Fills two text views with the ZZCJ and JSXM fields of the user's first BLLStudentScorese row.
 * doInBackground uses the cached row unless the table is empty or either field on that row is
 * blank. In those cases it fetches one record through DealStudentScorese, either inserts it or
 * updates the stored row under the same id, and queries again. onPostExecute writes the fields, or
 * placeholder text where they are blank, and shows a network warning when status is not 1.
 */
package com.zy.gp.i.moi.async;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.moi.bll.BLLStudentScorese;
import com.zy.gp.i.moi.httpdeal.DealStudentScorese;
import com.zy.gp.i.moi.model.ModelStudentScorese;
import com.zy.gp.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 练习批阅结果
 * 
 * 
 */
public class MOIAsyncResult extends AsyncTask<TextView, Void, List<ModelStudentScorese>> {

	private Context mContext;
	private TextView tv_result;
	private TextView tv_tutor;

	private int status = 1;

	public MOIAsyncResult(Context context) {
		mContext = context;
	}

	@Override
	protected List<ModelStudentScorese> doInBackground(TextView... views) {

		// views[0] receives ZZCJ and views[1] receives JSXM; passing fewer than two views throws.
		this.tv_result = views[0];
		this.tv_tutor = views[1];

		GetSharedPreferences gs = new GetSharedPreferences(mContext);
		String username = gs.getUsername();

		BLLStudentScorese studentscoresebll = new BLLStudentScorese();
		studentscoresebll.create(mContext);

		List<ModelStudentScorese> data = studentscoresebll.select("username='" + username + "'");

		// The evaluation order matters: data.get(0) is reached only when the list is non-empty. A
		// cached row with either field blank counts as incomplete and is fetched again.
		if (data.size() == 0 || TextUtils.isEmpty(data.get(0).getJSXM()) || TextUtils.isEmpty(data.get(0).getZZCJ())) {
			// 网络判断
			NetworkUtils network = NetworkUtils.getInstance();
			if (network.isNetworkConnected(mContext)) {
				DealStudentScorese deal = new DealStudentScorese(mContext);

				Map<String, String> map = new HashMap<String, String>();

				map.put("username", username);

				String url = deal.getUrl(map);

				String xml = deal.getXml(url);

				ModelStudentScorese studentscorese = deal.parserXmlObject(xml);
				if (studentscorese != null) {
					studentscorese.setUserName(username);
					if (data.size() == 0) {
						studentscoresebll.save(studentscorese);
					} else {
						// Copying the stored id makes update overwrite the existing row instead of
						// leaving the user with two rows.
						studentscorese.setId(data.get(0).getId());
						studentscoresebll.update(studentscorese);
					}
					status = 1;

					data = studentscoresebll.select("username='" + username + "'");
				} else {
					status = -1;
				}
			} else {
				status = 0;
			}
		}

		// After an offline or failed fetch, this can still hold the incomplete cached row, and
		// onPostExecute shows placeholders for its blank fields.
		return data;
	}

	@Override
	protected void onPostExecute(List<ModelStudentScorese> result) {
		super.onPostExecute(result);

		if (result != null && result.size() > 0) {
			ModelStudentScorese scorese = result.get(0);
			String zzcj = scorese.getZZCJ();
			String jsxm = scorese.getJSXM();
			tv_result.setText(TextUtils.isEmpty(zzcj) ? "暂无成绩" : zzcj);
			tv_tutor.setText(TextUtils.isEmpty(jsxm) ? "暂无" : jsxm);
		} else {
			// 无数据
			tv_result.setText("暂无成绩");
			tv_tutor.setText("暂无");
		}

		// status is 1 on success or cache hit, -1 on a null parse, 0 when offline. Unlike the other
		// tasks, no progress dialog is shown.
		if (status != 1) {
			// 网络提示
			Dialog.setToastNetWorkWarn(mContext);
		}
	}

}
