/*
 * Changes the logged-in user's password on the server, then copies the new MD5 hash into local
 * storage. doInBackground hashes the new password, posts the username and hash as JSON through
 * DealChangePassWordPost, and reads back a result string. Only the exact string "true" counts as
 * success; it saves the hash to shared preferences and to the matching BLLLogin row. The status
 * field tells onPostExecute whether that row was updated; onPostExecute cancels the progress
 * dialog and shows a toast.
 */
package com.zy.gp.other.setting.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.SQLException;
import android.os.AsyncTask;

import com.zy.gp.common.Dialog;
import com.zy.gp.mm.bll.BLLLogin;
import com.zy.gp.mm.moodle.ModelLogin;
import com.zy.gp.other.setting.httpdeal.DealChangePassWordPost;
import com.zy.gp.utils.DialogUtils;
import com.zy.gp.utils.MD5Encryption;
import com.zy.gp.utils.MyLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码使用
 * 
 *
 */
public class  AsyncChangePassWordForPost extends AsyncTask<String, Void, String> {

	private ProgressDialog pro;
	private Context mContext;
	/**
	 * A value of 1 means local data is in step or was untouched. A value of 2 means the server
	 * accepted the change but no login row was updated.
	 */
	private int status=1;
	private String username,password;
	/**
	 * The progress dialog is obtained here on the caller's thread, and onPostExecute cancels it.
	 */
	public AsyncChangePassWordForPost(Context context) {
		mContext=context;
		pro = Dialog.setDialogDataUploading(mContext);
	}
	@Override
	protected String doInBackground(String... params) {
		//获取用户名，再获取要修改的密码
		username=params[0];
		// params must hold the username at index 0 and the plain new password at index 1; with
		// fewer values this throws ArrayIndexOutOfBoundsException.
		password=params[1];
		String MD5password=MD5Encryption.getMD5Str(password);
		//调用网络请求接口，传递参数，进行请求
		DealChangePassWordPost deal=new DealChangePassWordPost(mContext);
		JSONObject jsonObject=null;
		try {
			jsonObject=new JSONObject();
			jsonObject.put("UserName", username);
			jsonObject.put("PassWord", MD5password);	
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url=deal.getUrl();
		String xml=deal.getXml(url,jsonObject);
		// result is null when the reply yields no Result text, and onPostExecute then shows the
		// network warning.
		String result=(String)deal.parserXmlObject(xml);
		if(result!=null&&result.equals("true"))
		{
			//如果云端修改成功，开始修改本地数据库
			mContext.getSharedPreferences("userinfogradutionpractice", Context.MODE_PRIVATE).edit().putString("password", MD5password).commit();
			//获取数据库信息，通过username，搜索数据库，如果数据库中有该用户名的信息，就修改密码，否则不修改。
			BLLLogin loginbll=new BLLLogin();
			loginbll.create(mContext);
			//设置标记，为2，如果保存成功，就为1
			status=2;
			// 单引号转义，防止拼接SQL出错
			String safeUsername=String.valueOf(username).replace("'", "''");
			// The lookup runs twice, once to test for a row and once to fetch it. With no match,
			// status stays 2 and only the preferences hold the new hash.
			if(loginbll.select("username ='"+safeUsername+"'").size()>0)
			{
				try{
					ModelLogin admin=(ModelLogin)loginbll.select("username ='"+safeUsername+"'").get(0);
					admin.setUsername(username);
					admin.setPassword(MD5password);
					loginbll.update(admin);
					status=1;
				}catch(SQLException e)
				{
					e.printStackTrace();
					status=2;
				}catch(Exception e)
				{
					e.printStackTrace();
					status=2;
				}
			}
		}
		return result;
	}
	@Override
	protected void onPostExecute(String result) {
		pro.cancel();
		if(result!=null){
			if(result.equals("true"))
			{
				//修改提示
				DialogUtils.setToast(mContext, "密码修改成功");
				// A failed local update is only logged; the user still sees success because the
				// server already accepted the change.
				if(status==2)//数据库修改失败
					MyLogger.getInstance().w("密码数据库修改失败！");
	
			}else
			{
				DialogUtils.setToast(mContext, "密码修改失败");
			}
		
		}else
		{
			Dialog.setToastNetWorkWarn(mContext);
		}
		super.onPostExecute(result);
	}

}
