/*
 * Runs a login against the server off the UI thread and, when the login succeeds, refreshes the
 * locally stored login and profile data before choosing the next screen. doInBackground posts the
 * username and password hash as JSON and parses the reply into a three-string result. On success
 * it saves a new login record and fetches and caches student details only when none are cached yet
 * for a student-group account. It then writes identity and auto-login data to two
 * SharedPreferences files. The status field carries a profile-fetch failure from the background
 * thread to onPostExecute, which dismisses the dialog and routes the user. The task runs either
 * from LoginActivity, which shows a progress dialog, or from another Activity, where every failure
 * path sends the user to LoginActivity.
 */
package com.zy.gp.mm.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.zy.gp.MyApplication;
import com.zy.gp.common.Dialog;
import com.zy.gp.mm.bll.BLLLogin;
import com.zy.gp.mm.bll.BLLStudentInformatin;
import com.zy.gp.mm.httpdeal.DealLogintPost;
import com.zy.gp.mm.httpdeal.DealStudentInformation;
import com.zy.gp.mm.moodle.ModelLogin;
import com.zy.gp.mm.moodle.ModelStudentInformation;
import com.zy.gp.mm.ui.LoginActivity;
import com.zy.gp.mm.ui.MainActivity;
import com.zy.gp.utils.DialogUtils;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncLoginForPost extends AsyncTask<String, Void, String[]>
{
	private MyLogger mlog = MyLogger.getInstance();//标记当前类
	
	private BLLLogin loginbll;
	

	private ModelLogin admin;
	private Context mContext;
	private ProgressDialog pro;
	private MyApplication application;
	/**
	 * Starts at 1 and becomes -1 only when fetching a student profile fails; onPostExecute then
	 * shows the network warning even though the credentials were accepted.
	 */
	private int status = 1;
	
	public AsyncLoginForPost(Context context)
	{
		this.mContext=context;
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		application = (MyApplication) ((Activity) context).getApplication();
		loginbll = new BLLLogin();
		loginbll.create(context);
		// The dialog exists only for LoginActivity; onPostExecute cancels it under the same test,
		// so pro stays null for other contexts.
		if(mContext instanceof LoginActivity){
			pro = Dialog.setDialogLoginLoading(mContext);
			pro.show();
		}
	}

	//转义单引号，防止拼接查询条件时被注入
	private static String escapeSql(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	protected String[] doInBackground(String... params)
	{
		// params must hold at least two values: the username first, then the password hash.
		String username = params[0];
		String MD5password = params[1];//调用方传入密码的MD5：服务器只需要它，本地也只保存它
		
		DealLogintPost deal = new DealLogintPost(mContext);
		JSONObject jsonObject = null;
		try
		{
			jsonObject = new JSONObject();
			jsonObject.put("UserName", username);
			jsonObject.put("PassWord", MD5password);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		String url=deal.getUrl();
		String xml=deal.getXml(url, jsonObject);
		mlog.i("登录信息--------->\n"+url+"\n"+xml);
		String[] result=(String[]) deal.parserXmlObject(xml);
		// A null result means no usable reply; a "false" result skips all local writes and is
		// returned unchanged for onPostExecute to report.
		if(result!=null&&result[0].equals("true")){//判断登录是否成功
			loginbll.detele("");
			admin=new ModelLogin();
			admin.setUsername(username);
			admin.setPassword(MD5password);
			admin.setType(result[1]);
			loginbll.save(admin);//最后执行的登录账号记录
			
			
			BLLStudentInformatin studentinformationbll=new BLLStudentInformatin();
			studentinformationbll.create(mContext);
			List<ModelStudentInformation> students=studentinformationbll.select("UserName='"+escapeSql(username)+"'");
			boolean requery=false;
			// requery is set only when the cache lookup returned an empty list, so an already
			// cached profile skips the network fetch; for non-student roles nothing is fetched and
			// the re-query finds nothing again.
			if(null!=students&&students.size()==0){
				requery=true;
				if(result[1].equals("学生组")){//只获取学生组用户的信息
					DealStudentInformation deal2 = new DealStudentInformation(mContext);
					Map<String, String> map = new HashMap<String, String>();
					map.put("username", username);
					String url2=deal2.getUrl(map);
					String xml2=deal2.getXml(url2);
					ModelStudentInformation studentinformation=(ModelStudentInformation) deal2.parserXmlObject(xml2);
					
					if(null!=studentinformation){//获取学生信息成功，并保存到数据库中
						studentinformation.setUserName(username);
						studentinformationbll.save(studentinformation);
					}else{//失败
						status=-1;
					}
				}
			}
			// Reading again picks up the record saved just above, so the name and class below come
			// from the fresh profile.
			if(requery){
				students=studentinformationbll.select("UserName='"+escapeSql(username)+"'");
			}
			//保存身份信息
			SharedPreferences spadmin = mContext.getSharedPreferences("admin", Activity.MODE_PRIVATE);
			SharedPreferences.Editor eadmin =  spadmin.edit();
			eadmin.putString("username", username);
			if(students.size()>0){//非学生用户或获取学生信息失败时本地无学生记录
				eadmin.putString("name", students.get(0).getXSXM().toString());//学生姓名
				eadmin.putString("class", students.get(0).getBJMC().toString());//所在班级
			}
			eadmin.putString("type", result[1]);//登陆类型
			// commit writes synchronously, which is acceptable here because this runs on the
			// background thread.
			eadmin.commit();
			
			String date = StringUtils.getCurrentTimeString(StringUtils.DATE_TAGS_0);
			//记录登录信息,作自动登录判定
			SharedPreferences spuserinfo = mContext.getSharedPreferences("userinfogradutionpractice", Activity.MODE_PRIVATE);
			SharedPreferences.Editor euserinfo =  spuserinfo.edit();
			euserinfo.putString("username", username);
			euserinfo.putString("password", MD5password);
			euserinfo.putString("logintime", date);
			euserinfo.commit();

			// The push alias is registered only when no profile fetch failed during this login.
			if(status==1){
				/******************  极光推送  ******************/
				//为该账号注册极光推送
				application.setJPushAlias(username);
				/****************  极光推送结束  ****************/
			}
		}
		// The array is returned even for a rejected login so onPostExecute can tell wrong
		// credentials from a missing reply.
		return result;
	}
	
	@Override
	protected void onPostExecute(String[] result)
	{//异步加载返回的结果回显示到UI界面上
		super.onPostExecute(result);
		
		
		if(mContext instanceof LoginActivity){
			Dialog.DialogCancel(pro);
		}
		// Both a null result and a failed profile fetch (status -1) fall through to the network
		// warning branch.
		if(result!=null&&status==1){
			if(result[0].equals("true")){//登录成功
				Intent i= new Intent();
				// A student goes to MainActivity from either context; a non-student on the login
				// screen stays there with no navigation.
				if(result[1].equals("学生组")){//若为学生用户
					i.setClass(mContext, MainActivity.class);//跳转到主界面MainActivity
					mContext.startActivity(i);
				}else if(!(mContext instanceof LoginActivity)){//非学生用户不进入主界面，自动登录时转到登录界面
					mContext.startActivity(new Intent(mContext, LoginActivity.class));
				}
			}else if(result[0].equals("false")){//用户名或密码错误
				DialogUtils.setToast(mContext,"帐号或密码错误，请重新输入。");
				if(!(mContext instanceof LoginActivity)){//自动登录被拒，转到登录界面
					mContext.startActivity(new Intent(mContext, LoginActivity.class));
				}
				// result[2] holds the TypeOfError text: "1" for an unknown username, "2" for a
				// wrong password; both only change the log line, and the user sees the same toast.
				if(result[2].equals("1")){
					mlog.i("该用户名不存在");
				}else if(result[2].equals("2")){
					mlog.i("密码错误");
				}
			}
		}else{
			Dialog.setToastNetWorkWarn(mContext);
			if(!(mContext instanceof LoginActivity)){//自动登录连不上服务器，转到登录界面
				mContext.startActivity(new Intent(mContext, LoginActivity.class));
			}
		}
	}
}
