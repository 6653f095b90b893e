/*
 * Stand-in for ActionBarSherlock's SherlockFragmentActivity, a library no registry serves:
 * a support-v4 FragmentActivity over the platform action bar. It hands the platform's options-menu calls on to
 * onCreateOptionsMenu(com.actionbarsherlock.view.Menu) and onOptionsItemSelected(com.actionbarsherlock.view.MenuItem) through thin wrappers;
 * invalidateOptionsMenu() stays the platform's and so rebuilds the menu through them.
 */
package com.actionbarsherlock.app;

import android.support.v4.app.FragmentActivity;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class SherlockFragmentActivity extends FragmentActivity {

	public ActionBar getSupportActionBar() {
		return new ActionBar(getActionBar());
	}

	@Override
	public final boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		return onCreateOptionsMenu(new Menu(menu));
	}

	@Override
	public final boolean onOptionsItemSelected(android.view.MenuItem item) {
		return onOptionsItemSelected(new MenuItem(item));
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}
}
