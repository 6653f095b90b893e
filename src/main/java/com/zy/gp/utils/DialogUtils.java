/*
 * Shows a short Toast with the given text on the given context.
 */
package com.zy.gp.utils;

import android.content.Context;
import android.widget.Toast;

public class DialogUtils {
	public static void setToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
