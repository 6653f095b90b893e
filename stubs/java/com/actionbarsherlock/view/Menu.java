/*
 * Stand-in for ActionBarSherlock's Menu: a thin wrapper of the platform menu with the
 * members the app calls.
 */
package com.actionbarsherlock.view;

public class Menu {
	public static final int NONE = 0;

	private final android.view.Menu mMenu;

	public Menu(android.view.Menu menu) {
		this.mMenu = menu;
	}

	public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
		return new MenuItem(mMenu.add(groupId, itemId, order, title));
	}
}
