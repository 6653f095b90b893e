/*
 * Stand-in for ActionBarSherlock's ActionBar (renamed com.abs here): the one call the app makes, passed on to the
 * platform action bar.
 */
package com.abs.app;

public class ActionBar {
	private final android.app.ActionBar mActionBar;

	ActionBar(android.app.ActionBar actionBar) {
		this.mActionBar = actionBar;
	}

	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		mActionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}
}
