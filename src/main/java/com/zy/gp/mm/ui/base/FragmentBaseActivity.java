/*
 * Adds nothing to SherlockBaseActivity and only passes the screen title up.
 */
package com.zy.gp.mm.ui.base;

/**
 * 承载Fragment的页面：与SherlockBaseActivity相同（support FragmentActivity），
 * onActivityResult沿用FragmentActivity的实现，结果会转给发起请求的Fragment
 */
public class FragmentBaseActivity extends SherlockBaseActivity {
	public FragmentBaseActivity(String title) {
		super(title);
	}
}
