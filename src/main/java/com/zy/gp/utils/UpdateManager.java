/*
 * Update check in two background steps. checkUpdate fetches the update XML from path_update,
 * parses it into an AppUpdata, and compares its version with the installed versionCode on the UI
 * thread. If the server's version is newer, a dialog offers the download, and downloadApk saves
 * the file under the app's files directory and hands it to the package installer. The manual flag
 * only decides whether the no-reply and already-latest outcomes are reported.
 */
package com.zy.gp.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;

import com.zy.gp.R;
import com.zy.gp.common.CommonDataProvider;
import com.zy.gp.common.Dialog;
import com.zy.gp.mm.httpdeal.AppUpdataXmlParser;
import com.zy.gp.mm.moodle.AppUpdata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 检查版本更新，下载新版本并交给安装程序
 */
public class UpdateManager {
	private Context mContext;
	private boolean manual;// 手动更新：已是最新版本时也提示

	public UpdateManager(Context context, boolean manual) {
		this.mContext = context;
		this.manual = manual;
	}

	public void checkUpdate() {
		new AsyncTask<Void, Void, AppUpdata>() {
			@Override
			protected AppUpdata doInBackground(Void... params) {
				// This runs off the UI thread with the long timeout, so a slow server does not
				// block the screen.
				String xml = CommonDataProvider.getData(mContext.getString(R.string.path_update), CommonDataProvider.TIMEOUT_LONG);
				return AppUpdataXmlParser.parserUpdataXml(xml);
			}

			@Override
			protected void onPostExecute(AppUpdata info) {
				// A null AppUpdata shows the network warning only on a manual check, and an
				// automatic check stays silent.
				if (info == null) {
					if (manual) {
						Dialog.setToastNetWorkWarn(mContext);
					}
				} else if (Integer.parseInt(info.getVersion()) > getVersionCode()) {
					showUpdateDialog(info);
				} else if (manual) {
					DialogUtils.setToast(mContext, "当前已是最新版本");
				}
			}
		}.execute();
	}

	private int getVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Returning 0 makes any positive server version count as newer.
			return 0;
		}
	}

	private void showUpdateDialog(final AppUpdata info) {
		new AlertDialog.Builder(mContext).setTitle("版本更新")
				.setMessage("发现新版本，是否下载更新？")
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downloadApk(info);
					}
				})
				.setNegativeButton(mContext.getString(R.string.cancle), null)
				.create().show();
	}

	private void downloadApk(final AppUpdata info) {
		final ProgressDialog pro = new ProgressDialog(mContext);
		pro.setMessage("正在下载更新...");
		pro.show();
		new AsyncTask<Void, Void, File>() {
			@Override
			protected File doInBackground(Void... params) {
				// The file is named after info's name inside getFilesDir, so a later download of
				// the same name overwrites it.
				File file = new File(mContext.getFilesDir(), info.getName());
				try {
					InputStream is = new URL(info.getUrl()).openStream();
					FileOutputStream fos = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					for (int len; (len = is.read(buffer)) != -1;) {
						fos.write(buffer, 0, len);
					}
					fos.close();
					is.close();
					return file;
				} catch (IOException e) {
					e.printStackTrace();
					// A null file tells onPostExecute to close the progress dialog and show the
					// network warning instead of installing.
					return null;
				}
			}

			@Override
			protected void onPostExecute(File file) {
				Dialog.DialogCancel(pro);
				if (file == null) {
					Dialog.setToastNetWorkWarn(mContext);
					return;
				}
				// 交给系统安装程序
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				// NEW_TASK lets the installer start even when mContext is not an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		}.execute();
	}
}
