/*
 * Login screen that prefills its fields from the first stored login record and checks for updates.
 * When the network is connected and both fields are filled, it passes the username and a password
 * MD5 to AsyncLoginForPost. savedPassword lets a prefilled stored hash be sent unchanged; the
 * password TextWatcher clears it as soon as the field is edited, so the typed text is hashed
 * instead.
 */
package com.zy.gp.mm.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zy.gp.R;
import com.zy.gp.common.Dialog;
import com.zy.gp.mm.async.AsyncLoginForPost;
import com.zy.gp.mm.bll.BLLLogin;
import com.zy.gp.mm.moodle.ModelLogin;
import com.zy.gp.mm.ui.base.BaseActivity;
import com.zy.gp.utils.AppManager;
import com.zy.gp.utils.DialogUtils;
import com.zy.gp.utils.MD5Encryption;
import com.zy.gp.utils.NetworkUtils;
import com.zy.gp.utils.UpdateManager;

public class LoginActivity extends BaseActivity {

	private Context mContext;
	private EditText et_login_username, et_login_password;
	private Button btn_login;
	private String savedPassword;// 保存的密码MD5，密码框未改动时原样提交

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login2);
		this.mContext = this;

		initControl();
		initData();

		UpdateManager manager = new UpdateManager(this, false);
		manager.checkUpdate();
	}

	private void initControl() {
		et_login_username = (EditText) findViewById(R.id.et_username);
		et_login_password = (EditText) findViewById(R.id.et_password);

		btn_login = (Button) findViewById(R.id.btn_login);

		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NetworkUtils networkUtils = NetworkUtils.getInstance();
				// The network check runs first, so an offline user sees the no-network warning
				// even when the fields are empty.
				if (networkUtils.isNetworkConnected(mContext)) {
					if (et_login_username.getText().toString().equals("")) {
						DialogUtils.setToast(mContext, "用户名不能为空");
					} else if (et_login_password.getText().toString().equals("")) {
						DialogUtils.setToast(mContext, "密码不能为空");
					} else {
						String username = et_login_username.getText().toString();
						// Sending savedPassword as is avoids hashing a value that is already a
						// hash; typed text is hashed with getMD5Str.
						String password = savedPassword != null ? savedPassword
								: MD5Encryption.getMD5Str(et_login_password.getText().toString());

						new AsyncLoginForPost(mContext).execute(new String[] {
								username, password });
					}
				} else {
					Dialog
							.setBuilderNotNetWorkWarn(mContext);
				}
			}
		});
		et_login_password.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) {
				savedPassword = null;// 改动后提交输入密码的MD5
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key-down, with repeat count 0, triggers the exit; it sleeps 500 ms
		// on the calling thread before AppExit, and super.onKeyDown still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			try {
				Thread.sleep(500);
				AppManager.getAppManager().AppExit(
						mContext.getApplicationContext());
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initData() {
		BLLLogin loginbll = new BLLLogin();
		loginbll.create(mContext);

		// select("") is called twice with the same filter, and only the first record is used.
		if (loginbll.select("").size() > 0) {
			ModelLogin admin = (ModelLogin) loginbll.select("").get(0);
			et_login_username.setText(admin.getUsername());
			et_login_password.setText(admin.getPassword());
			// This must come after setText, because setText fires afterTextChanged, which sets
			// savedPassword to null; reversing the order would lose the stored hash and the stored
			// hash would then be hashed again.
			savedPassword = admin.getPassword();
		}
	}

}
