/*
 * Shared helpers for the app's dialogs and toasts. The progress factories build a ProgressDialog
 * with a fixed message and leave showing it to the caller, and DialogCancel is the matching close,
 * which tolerates a null or hidden dialog. The alert helpers show themselves at once, except
 * showSaveDialog, which returns a builder so the caller can attach its own confirm action. The
 * exit dialog passes the confirm to AppManager to close the app.
 */
package com.zy.gp.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zy.gp.R;
import com.zy.gp.utils.AppManager;

/**
 * 公共对话框与提示：setDialog*返回未显示的进度框，由调用者show()
 */
public class Dialog {

	public static ProgressDialog setDialogLoginLoading(Context context) {
		return setProgressDialog(context, "正在登录，请稍候…");
	}

	public static ProgressDialog setDialogDataLoading(Context context) {
		return setProgressDialog(context, "数据加载中，请稍候…");
	}

	public static ProgressDialog setDialogDataUploading(Context context) {
		return setProgressDialog(context, "数据提交中，请稍候…");
	}

	private static ProgressDialog setProgressDialog(Context context, String message) {
		ProgressDialog pro = new ProgressDialog(context);
		pro.setMessage(message);
		// Not cancellable, so Back cannot close it; it stays until DialogCancel or dismiss() is
		// called.
		pro.setCancelable(false);
		return pro;
	}

	/** 关闭进度框（为空或未显示时不做处理） */
	public static void DialogCancel(ProgressDialog pro) {
		if (pro != null && pro.isShowing()) {
			pro.dismiss();
		}
	}

	public static void setToastNetWorkWarn(Context context) {
		Toast.makeText(context, "网络连接异常，请稍后重试", Toast.LENGTH_SHORT).show();
	}

	public static void setBuilderNotNetWorkWarn(Context context) {
		// A blocking alert whose only button just closes it, unlike the short toast above.
		new AlertDialog.Builder(context).setTitle("网络提示")
				.setMessage("当前网络不可用，请检查网络设置")
				.setPositiveButton(R.string.sure, null).create().show();
	}

	/** 提交确认框，按钮由调用者添加 */
	public static AlertDialog.Builder showSaveDialog(Context context) {
		return new AlertDialog.Builder(context).setTitle("提示").setMessage("确定提交吗？");
	}

	public static void showContentDetailDialog(Context context, String content) {
		// Shows the whole content as the dialog message; the OK button only closes the dialog.
		new AlertDialog.Builder(context).setTitle("详细内容").setMessage(content)
				.setPositiveButton(R.string.sure, null).create().show();
	}

	public static void showAppExitDialog(final Context context) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage("确定退出程序吗？")
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Exit happens only on the positive button; the negative button just
						// closes the dialog.
						AppManager.getAppManager().AppExit(context);
					}
				}).setNegativeButton(context.getString(R.string.cancle), null).create().show();
	}
}
