/*
 * Shows the user's work-unit record in a group of text views. The record comes from the local
 * BLLStudentUnit table or, when the table has no row for the user, from one record fetched with
 * DealStudentUnit and saved. The constructor shows a loading dialog, which onPostExecute dismisses
 * through Dialog.DialogCancel. doInBackground captures eight views in a fixed order and returns
 * the stored rows. onPostExecute switches between the info layout and the empty-state image, fills
 * the first row in through initHavaData, and shows a network warning when status is not 1.
 */
package com.zy.gp.i.moi.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.gp.R;
import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.moi.bll.BLLStudentUnit;
import com.zy.gp.i.moi.httpdeal.DealStudentUnit;
import com.zy.gp.i.moi.model.ModelStudentUnit;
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
public class MOIAsyncWorkunit extends AsyncTask<View, Void, List<ModelStudentUnit>> {

	private Context mContext;
	private ProgressDialog pro;
	private ImageView vs_notinfo;
	private LinearLayout ll_info;
	private TextView tv_workunit_type;
	private TextView tv_workunit_name;
	private TextView tv_workunit_phone;
	private TextView tv_workunit_time;
	private TextView tv_workunit_address;
	private TextView tv_workunit_content;

	private MyLogger mlog = MyLogger.getInstance();
	private int status = 1;

	public MOIAsyncWorkunit(Context context) {
		mContext = context;
		pro = Dialog.setDialogDataLoading(mContext);
		pro.show();

	}

	@Override
	protected List<ModelStudentUnit> doInBackground(View... views) {

		// The views must come in exactly this order: info layout, empty-state image, then the
		// type, name, phone, time, address and content text views. Passing fewer than eight
		// throws.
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

		List<ModelStudentUnit> data = studentunitbll.select("UserName='" + username + "'");

		// Any cached row, even one with blank fields, skips the network entirely; only an empty
		// table leads to a fetch.
		if (data.size() == 0) {

			NetworkUtils network = NetworkUtils.getInstance();
			if (network.isNetworkConnected(mContext)) {

				DealStudentUnit deal = new DealStudentUnit(mContext);

				Map<String, String> map = new HashMap<String, String>();
				map.put("username", username);

				String url = deal.getUrl(map);
				String xml = deal.getXml(url);

				ModelStudentUnit company = deal.parserXmlObject(xml);
				if (company != null) {

					// A reply with no unit name (DWMC) saves nothing: data stays empty, status stays
					// 1, and the empty-state image is shown without a toast.
					if (!TextUtils.isEmpty(company.getDWMC())) {
						company.setUserName(username);
						studentunitbll.save(company);

						// Querying again after the save returns the stored row, so the display
						// matches what a later cache hit would show.
						data = studentunitbll.select("UserName='" + username + "'");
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
		}

		return data;
	}

	@Override
	protected void onPostExecute(List<ModelStudentUnit> result) {
		super.onPostExecute(result);

		Dialog.DialogCancel(pro);

		if (result != null && result.size() > 0) {
			ll_info.setVisibility(View.VISIBLE);
			vs_notinfo.setVisibility(View.GONE);

			// Only the first row is displayed; any further rows for the user are ignored.
			initHavaData(result.get(0));

		} else {
			ll_info.setVisibility(View.GONE);
			vs_notinfo.setVisibility(View.VISIBLE);

		}

		if (status != 1) {
			Dialog.setToastNetWorkWarn(mContext);
		}

	}

	/**
	 * A null or empty value shows the placeholder text instead of leaving the view blank.
	 */
	private void setshowandhideText(String str, TextView tv) {
		if (!TextUtils.isEmpty(str)) {
			tv.setText(str);
		} else {
			tv.setText("未设定");
		}
	}

	private void initHavaData(ModelStudentUnit company) {
		setshowandhideText(company.getSXLX(), tv_workunit_type);
		setshowandhideText(company.getDWMC(), tv_workunit_name);
		setshowandhideText(company.getDWDH(), tv_workunit_phone);
		setshowandhideText(company.getSXDZ(), tv_workunit_address);
		setshowandhideText(company.getGZMS(), tv_workunit_content);

		// The time line needs both KSSJ and JSSJ. For example, KSSJ set with JSSJ empty gives the
		// placeholder rather than half a range.
		if (!TextUtils.isEmpty(company.getKSSJ()) && !TextUtils.isEmpty(company.getJSSJ())) {
			// workunit_edit_time receives KSSJ as its first format argument and JSSJ as its
			// second.
			tv_workunit_time.setText(String.format(mContext.getString(R.string.workunit_edit_time), company.getKSSJ(), company.getJSSJ()));
		} else {
			tv_workunit_time.setText("未设定");
		}
	}
}
