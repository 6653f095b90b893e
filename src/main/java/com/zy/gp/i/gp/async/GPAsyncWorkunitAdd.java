/*
 * Sends an add or an update of the user's work-unit record to the server and mirrors the change
 * into the local company table on success. The constructor creates the dialog, opens the database
 * helper and writes the username into the caller's map under "UserName". doInBackground chooses
 * the update or add Deal helper, builds the URL from the map and parses a String reply. Only when
 * that reply is "true" does it copy the map fields into a local row. onPostExecute finishes the
 * Activity with RESULT_OK on success.
 */
package com.zy.gp.i.gp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.gp.bll.BLLGradutiondStudentCompany;
import com.zy.gp.i.gp.httpdeal.DealGradutiondStudentWorkunitAdd;
import com.zy.gp.i.gp.httpdeal.DealGradutiondStudentWorkunitUpdate;
import com.zy.gp.i.gp.model.ModelGradutiondStudentCompany;
import com.zy.gp.utils.DialogUtils;

import java.util.Map;

/**
 * 有关单位信息的添加和修改的异步处理
 *
 */
public class GPAsyncWorkunitAdd extends AsyncTask<Void, Void, String> {
	private Context mContext;
	private ProgressDialog pro;
	private BLLGradutiondStudentCompany companybll;
	private ModelGradutiondStudentCompany company;
	private DealGradutiondStudentWorkunitAdd deal_add;
	private DealGradutiondStudentWorkunitUpdate deal_update;

	private String username;
	/**
	 * Supplies both the request parameters and the values copied into the local row; it is the
	 * caller's map object, changed in place.
	 */
	private Map<String, String> map = null;

	// true=修改，false=添加
	private boolean update = false;

	/**
	 * When update is true the task updates, otherwise it adds. The map supplies the request
	 * parameters and also the fields copied into the local record.
	 */
	public GPAsyncWorkunitAdd(Context context, Map<String, String> map,
			boolean update) {
		this.mContext = context;
		this.map = map;
		this.update = update;

		pro = Dialog.setDialogDataLoading(context);

		companybll = new BLLGradutiondStudentCompany();
		companybll.create(context);

		// 获取当前用户的用户名
		GetSharedPreferences share_preferences = new GetSharedPreferences(
				mContext);

		username = share_preferences.getUsername();
		// The caller's map must accept put, because the username is added to it here before any
		// request.
		map.put("UserName", username);
	}

	@Override
	protected String doInBackground(Void... params) {
		
		// Both branches return the parsed reply unchanged. The local table changes only on "true",
		// so a refused or failed request leaves it as it was.
		if (update) {
			deal_update = new DealGradutiondStudentWorkunitUpdate(mContext);

			// 获取访问的地址
			String url = deal_update.getUrl(map);

			// 获取返回的xml
			String xml = deal_update.getXml(url);

			String result = (String)deal_update.parserXmlObject(xml);

			if (result != null && result.equals("true")) {
				// The update path expects an existing local row for the username and overwrites
				// the first match in place.
				company = companybll.select("UserName='" + username + "'").get(0);
				company = adddata(map, company);

				companybll.update(company);
			}

			return result;
		} else {
			deal_add = new DealGradutiondStudentWorkunitAdd(mContext);

			// 获取访问的地址
			String url = deal_add.getUrl(map);

			// 获取返回的xml
			String xml = deal_add.getXml(url);

			String result = (String)deal_add.parserXmlObject(xml);

			if (result != null && result.equals("true")) {
				// The add path always inserts a new row.
				company = new ModelGradutiondStudentCompany();
				company = adddata(map, company);

				companybll.save(company);
			}

			return result;
		}
	}

	/**
	 * 将map中的数据填入单位信息
	 * 
	 * @param map
	 * @param company
	 * @return
	 */
	private ModelGradutiondStudentCompany adddata(Map<String, String> map,
			ModelGradutiondStudentCompany company) {
		// Missing map keys give null fields, which GPAsyncWorkunit then shows as "未设定"; the
		// username comes from the field, not the map.
		company.setDWMC(map.get("DWMC"));
		company.setDWDH(map.get("DWDH"));
		company.setSXDZ(map.get("SXDZ"));
		company.setKSSJ(map.get("KSSJ"));
		company.setJSSJ(map.get("JSSJ"));
		company.setGZMS(map.get("GZMS"));
		company.setType(map.get("Type"));
		company.setUserName(username);

		return company;
	}

	@Override
	protected void onPostExecute(String result) {

		// Dismissed before any branch, so a failure toast or finish always happens with the dialog
		// gone.
		Dialog.DialogCancel(pro);

		// Null means no usable reply and shows the network warning. "true" sets RESULT_OK with
		// action "true" and finishes without a toast. Any other value shows "操作失败！" and keeps the
		// screen open.
		if (result != null) {
			if (result.equals("true")) {

				((Activity) mContext).setResult(Activity.RESULT_OK,
						new Intent().setAction("true"));
				// 结束当前的Activity
				((Activity) mContext).finish();
			} else {
				DialogUtils.setToast(mContext, "操作失败！");
			}
		} else {
			Dialog.setToastNetWorkWarn(mContext);
		}

		super.onPostExecute(result);
	}

}
