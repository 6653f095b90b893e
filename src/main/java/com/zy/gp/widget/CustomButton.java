/*
 * A Button subclass that adds no behaviour and only passes context and attributes to Button.
 */
package com.zy.gp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 侧滑菜单底部的按钮（通知、设置）
 */
public class CustomButton extends Button {

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
