/*
 * Stand-in for ActionBarSherlock's MenuItem: a thin wrapper of the platform menu item with
 * the members the app calls, and the platform's SHOW_AS_ACTION values.
 */
package com.actionbarsherlock.view;

import android.view.View;

public class MenuItem {
	public static final int SHOW_AS_ACTION_IF_ROOM = android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM;
	public static final int SHOW_AS_ACTION_ALWAYS = android.view.MenuItem.SHOW_AS_ACTION_ALWAYS;

	private final android.view.MenuItem mItem;

	public MenuItem(android.view.MenuItem item) {
		this.mItem = item;
	}

	public int getItemId() {
		return mItem.getItemId();
	}

	public MenuItem setIcon(int iconRes) {
		mItem.setIcon(iconRes);
		return this;
	}

	public void setShowAsAction(int actionEnum) {
		mItem.setShowAsAction(actionEnum);
	}

	public MenuItem setActionView(int resId) {
		mItem.setActionView(resId);
		return this;
	}

	public MenuItem setActionView(View view) {
		mItem.setActionView(view);
		return this;
	}

	public View getActionView() {
		return mItem.getActionView();
	}
}
