/*
 * UI component contract: one of three init overloads fills a LinearLayout container from a
 * Context, optionally with a GridView or a parameter object, and getView returns a View.
 */
package com.zy.gp.mm.interfaces;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

public interface IView {
	
	public void init(Context context, LinearLayout container);
	
	public void init(Context context, LinearLayout container, GridView grid);
	
	public void init(Context context, LinearLayout container, Object params);
	
	public View getView();
	
}
