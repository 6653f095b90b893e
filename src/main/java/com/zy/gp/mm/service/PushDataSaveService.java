/*
 * Takes a JSON payload from the "data" string extra and, for college or department notices only,
 * stores it as a local notice row for the logged-in user. Rows are keyed by username plus NID: an
 * existing match is updated in place, otherwise a new row is inserted. Each start command is
 * handled once, after which the service stops itself.
 */
package com.zy.gp.mm.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.common.constants.NoticeType;
import com.zy.gp.other.notice.bll.BLLNotice;
import com.zy.gp.other.notice.moodle.ModelNotice;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDataSaveService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	// Escapes single quotes so the value can be placed inside an SQL string literal
	private static String sqlEscape(String value) {
		// String.valueOf turns a null value into the text "null" instead of throwing; for example
		// O'Neil becomes O''Neil.
		return String.valueOf(value).replace("'", "''");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		String extras = intent.getStringExtra("data");
		
		try {
			JSONObject extraJson=new JSONObject(extras);
			if (extraJson!=null && extraJson.length()>0)
			{
				// optInt returns 0 for a missing or non-numeric NoticeType, so such payloads fall
				// through without being saved.
				int noticetype=extraJson.optInt("NoticeType",0);
				if(noticetype==NoticeType.NOTICE_COLLEGE || noticetype==NoticeType.NOTICE_DEPARTMENT)
				{
					BLLNotice bll = new BLLNotice();
					bll.create(this);
					GetSharedPreferences gsp = new GetSharedPreferences(
							this);
					String username = gsp.getUsername();
					String nid = extraJson.optString("nid");
					// Without an nid there is no key to match on, so the payload is ignored.
					if(!TextUtils.isEmpty(nid))
					{
						ModelNotice notice=new ModelNotice();
						notice.setNID(nid);
						notice.setTitle(extraJson.optString("Title"));
						notice.setAddDate(extraJson.optString("AddDate"));
						notice.setNewSource(extraJson.optString("NewSource"));
						notice.setClassId(extraJson.optString("ClassId"));
						notice.setNewContent(extraJson.optString("NewContent"));
						notice.setUserName(username);
						// TypeCheck is set to "0" on both the insert and the update path, so
						// re-delivering a notice resets it.
						notice.setTypeCheck("0");
						
						// An empty result means insert; otherwise the first match's id is copied
						// onto the new model so update overwrites that row rather than adding a
						// duplicate.
						List<ModelNotice> saved = bll.select("UserName='"+sqlEscape(username)+"' and NID='"+sqlEscape(nid)+"'");
						if(saved.size()==0)
						{
							bll.save(notice);
						}
						else
						{
							notice.setId(saved.get(0).getId());
							bll.update(notice);
						}
					}
				}
			}
		} catch (JSONException e) {
			// A parse error is only logged; control still reaches stopService below.
			e.printStackTrace();
		}
		
		// Stopping after every command means no state is kept between deliveries.
		stopService(new Intent(this, PushDataSaveService.class));
			
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
