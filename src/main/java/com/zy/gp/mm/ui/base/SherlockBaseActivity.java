/*
 * Base for ActionBarSherlock screens: each one is portrait, registered with AppManager like
 * BaseActivity, titled from the constructor, and closed by the action bar's home arrow.
 */
package com.zy.gp.mm.ui.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.zy.gp.utils.AppManager;

public class SherlockBaseActivity extends SherlockFragmentActivity {
	private String title;

	/**
	 * Android creates activities through a no-argument constructor, so each subclass supplies one
	 * that passes its fixed title here.
	 */
	public SherlockBaseActivity(String title) {
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//强制为竖屏  
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		AppManager.getAppManager().addActivity(this);

		setTitle(title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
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
