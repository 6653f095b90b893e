/*
 * Shows one notice's title, source department, date and body. The gototype extra decides where the
 * notice comes from. For MJPushReceiver the fields are read from the JPush extra JSON; for
 * NoticeActivity a ModelNotice is read back from the serializable "data" extra. If no notice
 * results, the screen finishes before any view is looked up. When the notice has no body, the body
 * is fetched asynchronously instead of shown.
 */
package com.zy.gp.other.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zy.gp.R;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;
import com.zy.gp.other.notice.async.AsyncGetNoticeDetailContent;
import com.zy.gp.other.notice.moodle.ModelNotice;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDetailActivity extends SherlockBaseActivity {

	//Activity入口区分
	/**
	 * 从点击极速推通知进入
	 */
	public static final String GOTOTYPE = "gototype";
	
	private ModelNotice notice;
	/**
	 * address shows the NewSource department and time shows the AddDate text as stored.
	 */
	private TextView title,address,time,content;
	public NoticeDetailActivity() {
		super("通知详情");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);
		Intent intent = getIntent();
		if(intent != null){
			String type=getIntent().getStringExtra(GOTOTYPE);
			if(type.equals("MJPushReceiver"))
			{	
				//极速推使用
				Bundle bundle = getIntent().getExtras();
				// EXTRA_EXTRA holds the JSON string the push carried. optString gives an empty
				// string for a missing key, so a payload without NewContent makes initData fetch
				// the body.
				String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
				try {
					JSONObject extraJson = new JSONObject(extras);
					// An empty JSON object leaves notice null, which then closes the activity.
					if(extraJson!=null&&extraJson.length()>0)
					{
						notice=new ModelNotice();
						notice.setTitle(extraJson.optString("Title"));
						notice.setAddDate(extraJson.optString("AddDate"));
						notice.setNewSource(extraJson.optString("NewSource"));
						notice.setNewContent(extraJson.optString("NewContent"));
					}
				} catch (JSONException e) {
					// Malformed JSON is only logged; notice stays null and the check below
					// finishes the screen.
					e.printStackTrace();
				}
			}else if(type.equals("NoticeActivity")){
				//listview使用
				notice = (ModelNotice) getIntent().getExtras().getSerializable("data");
			}
		}
		if(notice == null){//通知数据缺失或无法解析，没有可显示的通知
			finish();
			return;
		}
		// The order matters: the TextViews must be bound before initData writes into them.
		initControl();
		initData();
	}
	private void initData() {
		title.setText(notice.getTitle());
		address.setText(notice.getNewSource());
		time.setText(notice.getAddDate());
		// TextUtils.isEmpty is true for both null and "" bodies, and in that case the async task
		// is handed the content view.
		if(TextUtils.isEmpty(notice.getNewContent())){
			new AsyncGetNoticeDetailContent(this, notice).execute(content);
		}else{
			content.setText(notice.getNewContent());
		}
	}
	private void initControl() {
		title = (TextView) findViewById(R.id.tv_gradutionp_student_checknotification_detail_title);
		address = (TextView) findViewById(R.id.tv_gradutionp_student_checknotification_detail_address);
		time = (TextView) findViewById(R.id.tv_gradutionp_student_checknotification_detail_year);
		content = (TextView) findViewById(R.id.tv_gradutionp_student_checknotification_detail_content);
}
}
