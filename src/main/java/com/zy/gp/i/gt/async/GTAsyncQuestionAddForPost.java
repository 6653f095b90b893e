/*
 * Posts a new question for the logged-in user and, when the server accepts it, saves a local copy.
 * doInBackground expects params[0] as the title and params[1] as the content. It sends UserName,
 * BT and NR as JSON and parses the reply into a string array. In that array, element 0 equal to
 * "true" means success, element 1 is used as TWBH and element 2 as TJSJ. onPostExecute closes the
 * dialog and toasts the outcome. On success it sets RESULT_OK with action "true" and finishes, so
 * the context must be an Activity.
 */
package com.zy.gp.i.gt.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.gt.bll.BLLGradutionpStudentQuestion;
import com.zy.gp.i.gt.httpdeal.DealGradutionpStudentQuestionAddForPost;
import com.zy.gp.i.gt.model.ModelGradutionpStudentQuestion;
import com.zy.gp.mm.bll.BLLStudentInformatin;
import com.zy.gp.mm.moodle.ModelStudentInformation;
import com.zy.gp.utils.DialogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 
* 学生毕业与管理  ----> 提问  添加问题到服务器端(异步处理)
*/
public class GTAsyncQuestionAddForPost extends AsyncTask<String, Void, String[]> {
	private Context mContext;
	private ProgressDialog pro;

	public GTAsyncQuestionAddForPost(Context mContext) {
		super();
		this.mContext = mContext;
		pro = Dialog.setDialogDataLoading(mContext);
		pro.show();
	}

	@Override
	protected String[] doInBackground(String... params) {
		// 接收参数
		String title = params[0];
		String content = params[1];

		String username = new GetSharedPreferences(mContext).getUsername();

		// title must not be null. An empty title becomes the student's XSXM plus "的提问". This reads
		// informations.get(0), so a stored student information row for this user is required, or
		// the call throws.
		if (title.equals("")) {
			BLLStudentInformatin studentinformationbll = new BLLStudentInformatin();
			studentinformationbll.create(mContext);

			List<ModelStudentInformation> informations = studentinformationbll.select("UserName='" + username + "'");

			title = informations.get(0).getXSXM() + "的提问";
		}

		// 提问接口参数
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("UserName", username);
			jsonObject.put("BT", title);
			jsonObject.put("NR", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		DealGradutionpStudentQuestionAddForPost deal = new DealGradutionpStudentQuestionAddForPost(mContext);
		String url = deal.getUrl();
		String xml = deal.getXml(url, jsonObject);
		String[] result = deal.parserXmlObject(xml);

		// A local row is saved only on success, with ZT "0" and TypeCheck "0". result[1] and
		// result[2] are read without a length check, so a successful reply must parse into at
		// least three elements.
		if (result != null && result[0].equals("true")) {
			ModelGradutionpStudentQuestion question = new ModelGradutionpStudentQuestion();
			question.setTWBH(result[1]);
			question.setNR(content);
			question.setBT(title);
			question.setZT("0");
			question.setTJSJ(result[2]);
			question.setUserName(username);
			question.setTypeCheck("0");

			BLLGradutionpStudentQuestion questionbll = new BLLGradutionpStudentQuestion();
			questionbll.create(mContext);
			questionbll.save(question);
		}

		return result;
	}

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);

		Dialog.DialogCancel(pro);

		// A null result shows the network warning. A non-null result whose first element is not
		// "true" shows the failure toast and leaves the screen open.
		if (result != null) {
			if (result[0].equals("true")) {
				DialogUtils.setToast(mContext, "添加成功！");
				((Activity) mContext).setResult(Activity.RESULT_OK, new Intent().setAction("true"));
				((Activity) mContext).finish();
			} else {
				DialogUtils.setToast(mContext, "添加失败！");
			}
		} else {
			Dialog.setToastNetWorkWarn(mContext);
		}
	}
}
