/*
 * Main screen: a sliding-menu activity whose content frame holds one module fragment and whose
 * behind view holds the left menu. On a fresh start it picks the module from the intent's
 * bottomposition extra, falling back to the position saved in the admin preferences. switchContent
 * then shows that module and saves its position, so the next start reopens it.
 */
package com.zy.gp.mm.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.zy.gp.R;
import com.zy.gp.common.constants.NameofSP;
import com.zy.gp.mm.ui.base.SlidingBaseActivity;
import com.zy.gp.mm.ui.frame.ContentofGPFragment;
import com.zy.gp.mm.ui.frame.ContentofGTFragment;
import com.zy.gp.mm.ui.frame.ContentofMOIFragment;
import com.zy.gp.mm.ui.frame.MainLeftMenuFragment;
import com.zy.gp.utils.AppManager;

public class MainActivity extends SlidingBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setBehindContentView(R.layout.frame_menu);

		// This runs only on a fresh start, because after a recreation the fragment manager
		// restores both fragments itself.
		if (savedInstanceState == null) {
			//推送打开时按bottomposition，否则按上次选择的模块
			SharedPreferences spadmin = getSharedPreferences(NameofSP.admin.name, MODE_PRIVATE);
			int pos = getIntent().getIntExtra("bottomposition",
					spadmin.getInt(NameofSP.admin.key_leftmenupos, 0));
			String title = getResources().getStringArray(R.array.module_title)[pos];
			Fragment content;
			// Positions 1 and 2 pick their modules, and 0 or any other value falls to
			// ContentofMOIFragment. pos must still be a valid index into module_title.
			switch (pos) {
			case 1:
				content = ContentofGTFragment.newInstance(title);
				break;
			case 2:
				content = ContentofGPFragment.newInstance(title);
				break;
			default:
				content = ContentofMOIFragment.newInstance(title);
				break;
			}
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.menu_frame, MainLeftMenuFragment.newInstance(pos)).commit();
			switchContent(content, pos);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key-down that is not an auto-repeat ends every registered activity through
		// AppManager, and super still handles the key afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AppManager.getAppManager().AppExit(getApplicationContext());
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 切换主界面模块并关闭侧滑菜单
	 */
	public void switchContent(Fragment fragment, int position) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
		getSharedPreferences(NameofSP.admin.name, MODE_PRIVATE).edit()
				.putInt(NameofSP.admin.key_leftmenupos, position).commit();
		getSlidingMenu().showContent();
	}
}
