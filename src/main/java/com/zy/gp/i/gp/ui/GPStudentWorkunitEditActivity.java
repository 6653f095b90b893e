/*
 * Collects a work unit's name, phone, address, time range, description and signed type, and
 * submits them through GPAsyncWorkunitAdd. If the launching intent carries a
 * ModelGradutiondStudentCompany under "map", the screen switches to edit mode: it pre-fills the
 * fields and locks name, address and phone. Submitting goes from the menu item with id 0, to a
 * confirm dialog, then a network check, then field validation, and finally to the async task along
 * with the edit flag. The `type` field is shared state: the radio group listener writes it and the
 * submit handler reads it.
 */
package com.zy.gp.i.gp.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zy.gp.R;
import com.zy.gp.common.DateTimePickDialogUtil;
import com.zy.gp.common.Dialog;
import com.zy.gp.i.gp.async.GPAsyncWorkunitAdd;
import com.zy.gp.i.gp.model.ModelGradutiondStudentCompany;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;
import com.zy.gp.utils.DialogUtils;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;
import com.zy.gp.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class GPStudentWorkunitEditActivity extends SherlockBaseActivity {

	private Context mContext;

	private MyLogger mlog = MyLogger.getInstance();

	private TextView tv_workunit_time;

	private EditText et_workunit_name, et_workunit_address,
					 et_workunit_phone, et_workunit_content;

	private  RadioGroup rg_workunit_type;

	/**
	 * Stays null in add mode; it is non-null only when the intent supplied a record to edit.
	 */
	private  ModelGradutiondStudentCompany company = null;


	//定义工作内容数据
	private String old_name ,old_address, old_phone, old_kssj, old_jssj,
			old_content ;


	/**
	 * Starts as "true" to match the radio button checked in initControl, because that initial
	 * check happens before the listener is attached and so never sets this field.
	 */
	private String type = "true";

	/**
	 * Set once in onCreate and passed to GPAsyncWorkunitAdd, so the task knows whether an existing
	 * record was opened.
	 */
	private boolean edit = false;

	public GPStudentWorkunitEditActivity() {
		super("添加单位");
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internship_workunit_edit);
		mContext = this;
		initControl();

		// Add mode is when "map" is absent or null, and edit mode is when a record is present.
		company = (ModelGradutiondStudentCompany) this.getIntent().getExtras().getSerializable("map");



		if (company != null){
			edit = true;
			initData(company);
		}




	}




	/**
	 * Copies the record into the form and then disables the three identity fields. Their text is
	 * still read and sent on submit, so an edit keeps the original name, address and phone.
	 */
	private void initData(ModelGradutiondStudentCompany company) {

		//给字段进行赋值
		old_name = company.getDWMC();
		old_address = company.getSXDZ();
		old_phone = company.getDWDH();
		old_kssj = company.getKSSJ();
		old_jssj = company.getJSSJ();
		old_content = company.getGZMS();

		et_workunit_name.setText(old_name);
		et_workunit_address.setText(old_address);
		et_workunit_phone.setText(old_phone);

		// The start and end times fill one TextView. On submit it must contain " - " and is split
		// back into KSSJ and JSSJ.
		tv_workunit_time.setText(String.format(getString(R.string.workunit_edit_time), old_kssj, old_jssj));

		et_workunit_content.setText(old_content);

		// Any value other than exactly "true" checks the "false" button. The listener is already
		// attached at this point, so that check also sets `type` to "false".
		if (company.getType().equals("true")){
			rg_workunit_type.check(R.id.rb_workunit_signed_true);
		}else{
			rg_workunit_type.check(R.id.rb_workunit_signed_false);
		}

		et_workunit_name.setEnabled(false);
		et_workunit_name.setTextColor(Color.GRAY);

		et_workunit_address.setEnabled(false);
		et_workunit_address.setTextColor(Color.GRAY);

		et_workunit_phone.setEnabled(false);
		et_workunit_phone.setTextColor(Color.GRAY);

	}

	// 菜单事件
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				this.finish();
				break;
			// Id 0 is the submit item added in onCreateOptionsMenu.
			case 0:
				showDialog();
				break;
			default:
				break;
		}
		return true;
	}


	private void showDialog() {
		AlertDialog.Builder builder = Dialog.showSaveDialog(mContext);
		builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The network check comes before validation, so an offline user sees the network
				// warning even when fields are empty.
				NetworkUtils networkUtils = NetworkUtils.getInstance();
				if (networkUtils.isNetworkConnected(mContext)) {


					String name = et_workunit_name.getText().toString();
					String phone = et_workunit_phone.getText().toString();
					String address = et_workunit_address.getText().toString();
					String content = et_workunit_content.getText().toString();

					// 未选时间（没有" - "）时同样提示不可为空
					if (!(TextUtils.isEmpty(name)) && !(TextUtils.isEmpty(phone)) && !(TextUtils.isEmpty(address)) && !(TextUtils.isEmpty(content))
							&& tv_workunit_time.getText().toString().contains(" - ")) {
						Map<String, String> map = new HashMap<String, String>();
						// The time text holds " - ", e.g. "A - B" gives KSSJ "A" and JSSJ "B".
						String time = tv_workunit_time.getText().toString();
						String[] times = time.split(" - ");

						map.put("DWMC", name);
						map.put("DWDH", phone);
						map.put("SXDZ", address);
						map.put("KSSJ", times[0]);
						map.put("JSSJ", times[1]);
						map.put("GZMS", content);
						map.put("Type", type);

						// The map keys (DWMC, DWDH, SXDZ, KSSJ, JSSJ, GZMS, Type) are the field
						// names GPAsyncWorkunitAdd receives, and `type` carries the latest radio
						// selection.
						new GPAsyncWorkunitAdd(GPStudentWorkunitEditActivity.this, map, edit).execute();
					} else {
						DialogUtils.setToast(mContext, "文本内容不可为空！");
					}


				} else {
					Dialog.setBuilderNotNetWorkWarn(mContext);
				}
			}
		});
		builder.setNegativeButton(getString(R.string.cancle), null);
		builder.create().show();
	}

	private void initControl() {

		et_workunit_name = (EditText) findViewById(R.id.et_workunit_name);
		et_workunit_phone = (EditText) findViewById(R.id.et_workunit_phone);
		et_workunit_address = (EditText) findViewById(R.id.et_workunit_address);
		tv_workunit_time = (TextView) findViewById(R.id.tv_workunit_time);
		et_workunit_content = (EditText) findViewById(R.id.et_workunit_content);

		// 默认是选中的true
		rg_workunit_type = (RadioGroup) findViewById(R.id.rg_workunit_signed);
		// The check is called before the listener is set, so this default does not go through
		// radioButtonChange.
		rg_workunit_type.check(R.id.rb_workunit_signed_true);
		rg_workunit_type.setOnCheckedChangeListener(new radioButtonChange());

		tv_workunit_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker is seeded with the current time in DATE_TAGS_1 format and writes the
				// chosen value into tv_workunit_time.
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(mContext,
						StringUtils.getCurrentTimeString(StringUtils.DATE_TAGS_1));
				dateTimePicKDialog.dateTimePicKDialog(tv_workunit_time);
			}
		});




	}

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, "提交").setIcon(R.drawable.actionbar_ic_submit).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}




	/**
	 * Maps the checked button to the string sent as "Type", and any unrecognised id falls back to
	 * "false".
	 */
	public class radioButtonChange implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			switch (checkedId) {
				case R.id.rb_workunit_signed_true:
					type = "true";
					break;
				case R.id.rb_workunit_signed_false:
					type = "false";
					break;
				default:
					type = "false";
					break;
			}
		}
	}





}
