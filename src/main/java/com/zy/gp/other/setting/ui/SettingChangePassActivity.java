/*
 * Lets the user change their password by typing the old one and the new one twice, then confirming
 * in a dialog. The action-bar submit item, id 0, opens the confirm dialog. Its positive button
 * checks the input against the stored login row and, if it passes, starts
 * AsyncChangePassWordForPost, which does the server call and the local update. The home item
 * closes the screen.
 */
package com.zy.gp.other.setting.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zy.gp.MyApplication;
import com.zy.gp.R;
import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.mm.bll.BLLLogin;
import com.zy.gp.mm.moodle.ModelLogin;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;
import com.zy.gp.other.setting.async.AsyncChangePassWordForPost;
import com.zy.gp.utils.DialogUtils;
import com.zy.gp.utils.MD5Encryption;
import com.zy.gp.utils.MyLogger;

public class SettingChangePassActivity extends SherlockBaseActivity
{
	private EditText et_pass_old, et_pass_new, et_pass_new_again;
	private Context mContext;
	private MyApplication appContext;
	private MyLogger mlog = MyLogger.getInstance();

	public SettingChangePassActivity()
	{
		super("密码修改");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_changepass);
		// The dialog listener uses mContext, so it is set before the menu can reach showDialog.
		mContext = this;
		initControl();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// 向MenuItem中添加一系列的样式类型，Android中一个Menu可以填充字的样式，也有填充图片的样式
		// 包括下面的showAsAction的样式
		menu.add(0, 0, 0, "提交").setIcon(R.drawable.actionbar_ic_submit).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// Item id 0 added above is the one onOptionsItemSelected maps to the confirm dialog.
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		// 此方法是对Menu中的每个item进行监听
		// 通过参数MenuItem item的不同，即可进行不同的判断，来执行不同的操作
		// 其中item.getItemId()设置为MenuItem的唯一标识，可以再上面生成的时候
		// 进行添加和设置
		// switch使用，可以设置多个item的单击事件
		// 单击事件中都是拿MenuItem中主要属性值来判断，判断是那个item进行了单击
		switch (item.getItemId())
		{
		case 0:
			showDialog();
			break;// 提交
		case android.R.id.home:
			this.finish();
			break;
		}
		// true is returned for every item, marking it handled even when no case matched.
		return true;
	}

	private void showDialog()
	{
		AlertDialog.Builder builder = Dialog.showSaveDialog(mContext);
		builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				String pass_old = et_pass_old.getText().toString();
				String pass_new = et_pass_new.getText().toString();
				String pass_new_again = et_pass_new_again.getText().toString();
				// All three fields must be non-empty; otherwise only the empty-input toast
				// appears.
				if (!TextUtils.isEmpty(pass_old) && !TextUtils.isEmpty(pass_new) && !TextUtils.isEmpty(pass_new_again))
				{
					// 数据完整
					// 获取username
					BLLLogin loginbll = new BLLLogin();
					loginbll.create(mContext);
					// The username from shared preferences selects the local login row. The get(0)
					// that follows needs at least one match, or it throws
					// IndexOutOfBoundsException.
					String username = new GetSharedPreferences(mContext).getUsername();
					// 单引号转义，防止拼接SQL出错
					ModelLogin admin = (ModelLogin) loginbll.select("username='" + String.valueOf(username).replace("'", "''") + "'").get(0);

					// 判断两次修改密码输入字段是否一样
					if (!pass_new.equals(pass_new_again))
					{
						// 两次密码输入不一致
						DialogUtils.setToast(mContext, "新密码两次输入不一致，修改失败！");
					} else
					{
						// 判断在本地中密码是否和旧密码一致（本地保存的是密码的MD5）
						if (!MD5Encryption.getMD5Str(pass_old).equals(admin.getPassword()))
						{
							// This is reached when the MD5 of the typed old password differs from
							// the hash stored in the login row.
							DialogUtils.setToast(mContext, "旧密码不正确，修改失败！");
						} else
						{
							// 旧密码输入正确，并且两次新密码输入一致，开始修改密文
							if (admin.getType().equals("学生组"))
							{
								// Only 学生组 accounts send the request; for any other type the
								// dialog closes with no request and no message. The second copy of
								// the new password is sent, which equals the first after the check
								// above, and the task hashes it itself.
								new AsyncChangePassWordForPost(mContext).execute(username, pass_new_again);
								
							}
						}
					}

				} else
				{
					DialogUtils.setToast(mContext, "输入框内容为空，请输入完整");
				}

			}
		});
		// Cancel has no listener, so it only dismisses the dialog.
		builder.setNegativeButton(getString(R.string.cancle), null);
		builder.create().show();
	}

	private void initControl()
	{
		et_pass_old = (EditText) findViewById(R.id.et_pass_old);
		et_pass_new = (EditText) findViewById(R.id.et_pass_new);
		et_pass_new_again = (EditText) findViewById(R.id.et_pass_new_again);
	}

}
