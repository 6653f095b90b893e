/*
 * Refreshes the work-unit display on demand, always fetching from the server instead of reading
 * the cache first. doInBackground captures the same eight views, in the same order, as
 * MOIAsyncWorkunit. It fetches one record with DealStudentUnit, writes it into BLLStudentUnit by
 * updating the user's row or saving a new one, and returns a list that starts with the fetched
 * record. onPostExecute fills the views, shows either a success toast or a network warning, and
 * then clears the menu item's action view. No loading dialog is used.
 */
package com.zy.gp.i.moi.async;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.zy.gp.R;
import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.moi.bll.BLLStudentUnit;
import com.zy.gp.i.moi.httpdeal.DealStudentUnit;
import com.zy.gp.i.moi.model.ModelStudentUnit;
import com.zy.gp.utils.DialogUtils;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单位实习内容
 * 
 * 
 */
public class MOIAsyncWorkunitRefresh extends AsyncTask<View, Void, List<ModelStudentUnit>> {

	private Context mContext;
	private ImageView vs_notinfo;
	private LinearLayout ll_info;
	private TextView tv_workunit_type;
	private TextView tv_workunit_name;
	private TextView tv_workunit_phone;
	private TextView tv_workunit_time;
	private TextView tv_workunit_address;
	private TextView tv_workunit_content;
	/**
	 * May be null; onPostExecute checks for that before touching its action view.
	 */
	private MenuItem item;

	private MyLogger mlog = MyLogger.getInstance();
	private int status = 1;

	public MOIAsyncWorkunitRefresh(Context context, MenuItem item) {
		mContext = context;
		this.item = item;
	}

	@Override
	protected List<ModelStudentUnit> doInBackground(View... views) {

		ll_info = (LinearLayout) views[0];
		vs_notinfo = (ImageView) views[1];
		tv_workunit_type = (TextView) views[2];
		tv_workunit_name = (TextView) views[3];
		tv_workunit_phone = (TextView) views[4];
		tv_workunit_time = (TextView) views[5];
		tv_workunit_address = (TextView) views[6];
		tv_workunit_content = (TextView) views[7];

		BLLStudentUnit studentunitbll = new BLLStudentUnit();
		studentunitbll.create(mContext);

		GetSharedPreferences gs = new GetSharedPreferences(mContext);
		String username = gs.getUsername();

		// Stays null when offline, after a null parse, or when the reply has no DWMC. In each case
		// onPostExecute shows the empty-state image; in the last case status stays 1, so the
		// success toast appears as well.
		List<ModelStudentUnit> data = null;

		NetworkUtils network = NetworkUtils.getInstance();
		if (network.isNetworkConnected(mContext)) {

			DealStudentUnit deal = new DealStudentUnit(mContext);

			Map<String, String> map = new HashMap<String, String>();
			map.put("username", username);

			String url = deal.getUrl(map);
			String xml = deal.getXml(url);

			ModelStudentUnit company = deal.parserXmlObject(xml);
			if (company != null) {

				if (!TextUtils.isEmpty(company.getDWMC())) {
					company.setUserName(username);
					data = studentunitbll.select("UserName='" + username + "'");
					// Copying the stored id lets update target that row; when update returns
					// false, the record is saved instead.
					if (data.size() > 0) company.setId(data.get(0).getId());
					if (!studentunitbll.update(company)) studentunitbll.save(company);
					// Putting the fetched object at index 0 makes it the row that onPostExecute
					// displays. The rows after it were selected before the write and are never
					// shown.
					data.add(0, company);
					mlog.i("Workunit=========Service");
				}
				status = 1;
				mlog.i("Workunit=========DataBase");
			} else {
				status = -1;
			}
		} else {
			status = 0;
		}
		return data;
	}

	@Override
	protected void onPostExecute(List<ModelStudentUnit> result) {
		super.onPostExecute(result);

		if (result != null && result.size() > 0) {
			ll_info.setVisibility(View.VISIBLE);
			vs_notinfo.setVisibility(View.GONE);

			initHavaData(result.get(0));

		} else {
			ll_info.setVisibility(View.GONE);
			vs_notinfo.setVisibility(View.VISIBLE);

		}

		// The success toast depends only on status being 1, which also covers a reply with an
		// empty DWMC.
		if (status != 1) {
			Dialog.setToastNetWorkWarn(mContext);
		} else {
			DialogUtils.setToast(mContext, "成功刷新");
		}

		// The action view is cleared whatever the outcome, so the menu item returns to its normal
		// form once the refresh ends.
		if (item != null) {
			View view = item.getActionView();
			if (view != null) {
				item.setActionView(null);
			}
		}
	}

	private void setshowandhideText(String str, TextView tv) {
		if (!TextUtils.isEmpty(str)) {
			tv.setText(str);
		} else {
			tv.setText("未设定");
		}
	}

	/**
	 * Uses the same field mapping and placeholder rules as MOIAsyncWorkunit, so changes to the
	 * display belong in both classes.
	 */
	private void initHavaData(ModelStudentUnit company) {
		setshowandhideText(company.getSXLX(), tv_workunit_type);
		setshowandhideText(company.getDWMC(), tv_workunit_name);
		setshowandhideText(company.getDWDH(), tv_workunit_phone);
		setshowandhideText(company.getSXDZ(), tv_workunit_address);
		setshowandhideText(company.getGZMS(), tv_workunit_content);

		if (!TextUtils.isEmpty(company.getKSSJ()) && !TextUtils.isEmpty(company.getJSSJ())) {
			tv_workunit_time.setText(String.format(mContext.getString(R.string.workunit_edit_time), company.getKSSJ(), company.getJSSJ()));
		} else {
			tv_workunit_time.setText("未设定");
		}
	}
}
