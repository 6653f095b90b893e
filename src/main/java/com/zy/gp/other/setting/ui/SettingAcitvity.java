/*
 * Settings hub that AsyncGotoSetting opens with a list of student records in the "data" extra.
 * onCreate keeps the first record, or null when the list is empty, shows the student's name if
 * there is a record, and wires five views to one click handler. onClick picks a target activity by
 * view id, adds extras for the personal and about pages, and starts it. The exit button shows a
 * dialog instead of opening a page.
 */
package com.zy.gp.other.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.gp.R;
import com.zy.gp.common.Dialog;
import com.zy.gp.mm.moodle.ModelStudentInformation;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;

import java.util.List;

public class SettingAcitvity extends SherlockBaseActivity implements View.OnClickListener
{

    private RelativeLayout rl_personal;
    private LinearLayout ll_change, ll_help, ll_about;
    private Button bt_appexit;
    private ModelStudentInformation student;
    private TextView tv_username;
    private Context mContext;

    public SettingAcitvity()
    {
        super("设置");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The Intent must carry the "data" list; an empty list is fine, but a missing extra throws
        // here.
        List<?> data = (List<?>) getIntent().getExtras().getSerializable("data");
        student = data.isEmpty() ? null : (ModelStudentInformation) data.get(0);//非学生用户或获取学生信息失败时没有记录
        initControl();
    }

    private void initControl()
    {
        rl_personal = (RelativeLayout) findViewById(R.id.rl_personal);
        ll_change = (LinearLayout) findViewById(R.id.ll_change);
        ll_help = (LinearLayout) findViewById(R.id.ll_help);
        ll_about = (LinearLayout) findViewById(R.id.ll_about);
        tv_username = (TextView) findViewById(R.id.tv_username);
        bt_appexit = (Button) findViewById(R.id.bt_appexit);

        if (student != null)
        {
            // With no record the name view keeps its layout text. A record without XSXM shows the
            // fallback text.
            tv_username.setText(student.getXSXM() != null ? student.getXSXM() : "学生咯");
        }

        rl_personal.setOnClickListener(this);
        ll_change.setOnClickListener(this);
        ll_help.setOnClickListener(this);
        ll_about.setOnClickListener(this);
        bt_appexit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        Class<?> gotoclass = null;
        switch (v.getId())
        {
        case R.id.rl_personal:
            gotoclass = SettingPersonalActivity.class;
            Bundle bundle = new Bundle();
            // student can be null here, so SettingPersonalActivity may receive a null "data"
            // extra.
            bundle.putSerializable("data", student);
            intent.putExtras(bundle);
            break;
        case R.id.ll_change:
            gotoclass = SettingChangePassActivity.class;
            break;
        case R.id.ll_help:
            gotoclass = SettingHelpActivity.class;
            break;
        case R.id.ll_about:
            gotoclass = SettingDetailAcitvity.class;
            // SettingDetailAcitvity chooses its fragment from this value, and "about" selects
            // AboutFragment.
            intent.putExtra("type", "about");
            break;
        case R.id.bt_appexit:
            Dialog.showAppExitDialog(this);
            break;
        default:
            break;
        }
        // Only the cases that set gotoclass start an activity; the exit button and unknown ids
        // stop after the switch.
        if (gotoclass != null)
        {
            intent.setClass(this, gotoclass);
            startActivity(intent);
        }
    }
}
