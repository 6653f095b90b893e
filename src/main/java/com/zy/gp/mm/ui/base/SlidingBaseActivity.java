/*
 * Base for activities with a sliding side menu. On create it locks portrait orientation, registers
 * the activity with AppManager, and sets the menu's shadow, offset, fade and full-screen swipe. On
 * destroy it removes the activity from AppManager. The action bar home icon toggles the menu.
 */
package com.zy.gp.mm.ui.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.actionbarsherlock.view.MenuItem;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.zy.gp.R;
import com.zy.gp.utils.AppManager;

public class SlidingBaseActivity extends SlidingFragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//强制为竖屏  
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		AppManager.getAppManager().addActivity(this);

		SlidingMenu sm = getSlidingMenu();
		
		sm.setShadowWidthRes(R.dimen.shadow_w);
		sm.setShadowDrawable(R.drawable.shadow_slidingmenu);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		// Full-screen touch mode lets a swipe anywhere on the content open the menu.
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Home toggles the menu instead of navigating up; any other item falls through to super.
		case android.R.id.home:
			toggle();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}
}
