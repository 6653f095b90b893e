/*
 * Stand-in for ActionBarSherlock's ActionBar: the one call the app makes, passed on to the
 * platform action bar.
 */
package com.actionbarsherlock.app;

public class ActionBar {
	private final android.app.ActionBar mActionBar;

	ActionBar(android.app.ActionBar actionBar) {
		this.mActionBar = actionBar;
	}

	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		mActionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}
}
