/*
 * Fills two text views with the logged-in user's final score (ZZCJ) and tutor name (JSXM). It
 * reads the user's local row. When that row is missing or either field is empty, it asks the
 * server, saves a new row or updates the existing one, and reads the store again. There is no
 * progress dialog. onPostExecute always sets both texts, using placeholder text for empty values,
 * and warns when status is not 1.
 */
package com.zy.gp.i.gt.async;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.gt.bll.BLLGradutionpStudentScorese;
import com.zy.gp.i.gt.httpdeal.DealGradutionpStudentScorese;
import com.zy.gp.i.gt.model.ModelGradutionpStudentScorese;
import com.zy.gp.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class GTAsyncResult extends AsyncTask<TextView, Void, List<ModelGradutionpStudentScorese>> {
	private Context mContext;
	private TextView tv_result;
	private TextView tv_tutor;

	// 网络连接状态
	private int status = 1;

	public GTAsyncResult(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	protected List<ModelGradutionpStudentScorese> doInBackground(TextView... view) {

		// execute must receive the score view first and the tutor view second.
		tv_result = view[0];
		tv_tutor = view[1];

		String username = new GetSharedPreferences(mContext).getUsername();

		BLLGradutionpStudentScorese studentscoresebll = new BLLGradutionpStudentScorese();
		studentscoresebll.create(mContext);

		List<ModelGradutionpStudentScorese> list = studentscoresebll.select("username='" + username + "'");

		// 本地数据库中没有记录或者记录不完整时，联网获取并存储、更新本地数据库
		if (list.size() == 0 || TextUtils.isEmpty(list.get(0).getJSXM()) || TextUtils.isEmpty(list.get(0).getZZCJ())) {
			// 判断网络
			NetworkUtils networkUtils = NetworkUtils.getInstance();
			if (networkUtils.isNetworkConnected(mContext)) {
				// 获得服务器端的数据
				DealGradutionpStudentScorese deal = new DealGradutionpStudentScorese(mContext);
				Map<String, String> map = new HashMap<String, String>();
				map.put("username", username);
				String url = deal.getUrl(map);
				String xml = deal.getXml(url);

				// A null parse sets status to -1, and the stale or empty local list is still
				// returned and displayed.
				ModelGradutionpStudentScorese scorese = deal.parserXmlObject(xml);
				if (scorese != null) {
					scorese.setUserName(username);
					if (list.size() == 0) {
						studentscoresebll.save(scorese);
					} else {
						// Copying the local row's id onto the parsed object makes update overwrite
						// that row instead of adding a second one for the same user.
						scorese.setId(list.get(0).getId());
						studentscoresebll.update(scorese);
					}
					status = 1;
					list = studentscoresebll.select("username='" + username + "'");
				} else {
					status = -1;
				}
			} else {
				status = 0;
			}
		}
		return list;
	}

	@Override
	protected void onPostExecute(List<ModelGradutionpStudentScorese> result) {
		super.onPostExecute(result);
		// Only the first row is shown. Empty fields fall back to "暂无成绩" and "暂无" one by one, so a
		// row with a score but no tutor shows the score and "暂无".
		if (result != null && result.size() > 0) {
			ModelGradutionpStudentScorese scorese = result.get(0);

			String zzcj = scorese.getZZCJ();
			String jsxm = scorese.getJSXM();

			tv_result.setText(TextUtils.isEmpty(zzcj) ? "暂无成绩" : zzcj);
			tv_tutor.setText(TextUtils.isEmpty(jsxm) ? "暂无" : jsxm);
		} else {
			tv_result.setText("暂无成绩");
			tv_tutor.setText("暂无");
		}

		// status is 0 with no network and -1 when nothing could be parsed. Either one shows the
		// network warning.
		if (status != 1) {
			Dialog.setToastNetWorkWarn(mContext);
		}
	}
}
