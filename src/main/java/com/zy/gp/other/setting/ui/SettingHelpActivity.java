/*
 * Help-and-other screen with rows for help, feedback and updates. Tapping help opens
 * SettingDetailAcitvity with type "help". Tapping update starts an update check through
 * UpdateManager, built with this activity and the flag true.
 */
package com.zy.gp.other.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zy.gp.MyApplication;
import com.zy.gp.R;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.UpdateManager;

public class SettingHelpActivity extends SherlockBaseActivity
{
    private LinearLayout ll_help, ll_feedback, ll_update;
    private Context mContext;
    private MyApplication appContext;
    private MyLogger mlog = MyLogger.getInstance();

    public SettingHelpActivity()
    {
        super("帮助与其他");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_help);
        ll_help = (LinearLayout) findViewById(R.id.ll_help);
        ll_feedback = (LinearLayout) findViewById(R.id.ll_feedback);
        ll_update = (LinearLayout) findViewById(R.id.ll_update);

        ll_help.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(SettingHelpActivity.this, SettingDetailAcitvity.class);
                // SettingDetailAcitvity maps "help" to HelpFragment.
                intent.putExtra("type", "help");
                startActivity(intent);
            }
        });
        ll_update.setOnClickListener(new View.OnClickListener()
        {
          
            @Override
            public void onClick(View v)
            {
                // 手动更新
                UpdateManager manager = new UpdateManager(SettingHelpActivity.this, true);
                // Each tap builds a fresh UpdateManager bound to this activity before checking.
                manager.checkUpdate();
            }
        });
    }
}
