/*
 * Shows the user's stored work-unit record from the local database only, without any network call.
 * doInBackground takes eight views in a fixed order and returns the company rows for the username.
 * onPostExecute hides the dialog and switches between the info layout and the empty image. It also
 * writes whether a record exists into the host activity's mHave field, asks the activity to
 * rebuild its options menu, and fills the text views from the first row. The context must be a
 * GPStudentWorkunitActivity, since it is cast to that type.
 */
package com.zy.gp.i.gp.async;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.zy.gp.i.gp.bll.BLLGradutiondStudentCompany;
import com.zy.gp.i.gp.model.ModelGradutiondStudentCompany;
import com.zy.gp.i.gp.ui.GPStudentWorkunitActivity;

import java.util.List;

/**
 * 有关单位信息的异步处理
 *
 */
public class GPAsyncWorkunit extends
		AsyncTask<View, Void, List<ModelGradutiondStudentCompany>> {
	private Context mContext;
	/**
	 * Overwritten in onPostExecute from the query result before it is read or copied to the
	 * activity.
	 */
	private boolean flag;
	private ProgressDialog pro;
	private LinearLayout ll_info;
	private ImageView vs_notinfo;
	private TextView tv_workunit_content;
	private TextView tv_workunit_name;
	private TextView tv_workunit_address;
	private TextView tv_workunit_time;
	private TextView tv_workunit_phone;
	private TextView tv_workunit_signed;
	
	public GPAsyncWorkunit(Context context, boolean flag) {
		this.mContext = context;
		this.flag = flag;

		// Shown at construction and dismissed in onPostExecute, so the task must be built on the
		// UI thread.
		pro = Dialog.setDialogDataLoading(context);

		pro.show();
	}

	@Override
	protected List<ModelGradutiondStudentCompany> doInBackground(View... params) {

		// The order differs from the field declarations: layout, image, name, phone, time,
		// address, content, signed. Swapping two TextViews puts text in the wrong view without an
		// error.
		this.ll_info = (LinearLayout) params[0];
		this.vs_notinfo = (ImageView) params[1];
		this.tv_workunit_name = (TextView) params[2];
		this.tv_workunit_phone = (TextView) params[3];
		this.tv_workunit_time = (TextView) params[4];
		this.tv_workunit_address = (TextView) params[5];
		this.tv_workunit_content = (TextView) params[6];
		this.tv_workunit_signed = (TextView) params[7];

		BLLGradutiondStudentCompany companybll = new BLLGradutiondStudentCompany();
		companybll.create(mContext);

		// 获取当前用户的用户名
		GetSharedPreferences share_preferences = new GetSharedPreferences(
				mContext);

		String username = share_preferences.getUsername();

		// Reads only the local table; records reach it through GPAsyncWorkunitAdd.
		return companybll
				.select("UserName='" + username + "'");
	}

	// 更新UI
	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(List<ModelGradutiondStudentCompany> result) {
		super.onPostExecute(result);

		Dialog.DialogCancel(pro);

		// The activity's mHave is set from whether any row exists, and invalidateOptionsMenu makes
		// the menu rebuild from that value.
		if (result != null && result.size() > 0) {

			ll_info.setVisibility(View.VISIBLE);
			vs_notinfo.setVisibility(View.GONE);

			// 对Flag进行处理，显示在Menu处
			flag = true;
			((GPStudentWorkunitActivity) mContext).mHave = flag;

			// 指示当前Menu发生现在改变，需重新刷新Menu
			((Activity) mContext).invalidateOptionsMenu();

			// Only the first row is displayed, even if several match the username.
			initHavaData(result.get(0));
		}
		// 存储中不存在值
		else {

			ll_info.setVisibility(View.GONE);
			vs_notinfo.setVisibility(View.VISIBLE);

			// 对Flag进行处理，显示在Menu处
			flag = false;
			((GPStudentWorkunitActivity) mContext).mHave = flag;

			// 指示当前Menu发生现在改变，需重新刷新Menu
			((Activity) mContext).invalidateOptionsMenu();
		}
		
		System.out.println("onPostExecute--->"+flag);
	}

	/**
	 * 值不为空时显示该值，否则显示“未设定”
	 * @param str
	 * @param tv
	 */
	private void setshowandhideText(String str, TextView tv){
		// Null or empty values show "未设定", so a record saved with missing map keys still displays
		// every field.
		if (!TextUtils.isEmpty(str)) {

			// 对不为空的值进行加载
			tv.setText(str);
		}
		// 显示的是“未设定”
		else {
			tv.setText("未设定");
		}
	}
	
	/**
	 * 对存储中拥有数据的信息进行处理
	 * @param company
	 */
	private void initHavaData(ModelGradutiondStudentCompany company) {
		// 显示单位名称
		setshowandhideText(company.getDWMC(), tv_workunit_name);

		// 显示单位电话
		setshowandhideText(company.getDWDH(), tv_workunit_phone);

		// 显示单位地址
		setshowandhideText(company.getSXDZ(), tv_workunit_address);

		// 显示单位工作内容
		setshowandhideText(company.getGZMS(), tv_workunit_content);

		// 显示时间
		if (!TextUtils.isEmpty(company.getKSSJ())
				&& !TextUtils.isEmpty(company.getJSSJ())) {
			// Shown only when both KSSJ and JSSJ are non-empty; KSSJ fills the first format
			// argument of workunit_edit_time and JSSJ the second.
			tv_workunit_time.setText(String.format(mContext
					.getString(R.string.workunit_edit_time), company.getKSSJ(),
					company.getJSSJ()));
		}
		// 时间显示的默认值为“未设定”
		else {
			tv_workunit_time.setText("未设定");
		}

		// 显示签约情况
		String type = company.getType();
		
		// Exactly "true" shows "已签约", any other non-empty value such as "false" shows "未签约", and
		// null or empty shows "未设定".
		if (!TextUtils.isEmpty(type)) {
			if (type.equals("true")) {
				tv_workunit_signed.setText("已签约");
			} else {
				tv_workunit_signed.setText("未签约");
			}
		}
		// 显示值默认为“未设定”
		else {
			tv_workunit_signed.setText("未设定");
		}
	}

}
