package com.zy.gp.other.setting.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.zy.gp.R;
import com.zy.gp.mm.moodle.ModelStudentInformation;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;

/**
 * 个人信息（只读）
 */
public class SettingPersonalActivity extends SherlockBaseActivity
{

    public SettingPersonalActivity()
    {
        super("个人信息");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_personal);
        ModelStudentInformation modle = (ModelStudentInformation) getIntent().getExtras().getSerializable("data");
        if (modle != null)
        {
            ((TextView) findViewById(R.id.tv_xh)).setText(modle.getXH());
            ((TextView) findViewById(R.id.tv_xsxm)).setText(modle.getXSXM());
            ((TextView) findViewById(R.id.tv_xb)).setText(modle.getXB());
            ((TextView) findViewById(R.id.tv_bjmc)).setText(modle.getBJMC());
            ((TextView) findViewById(R.id.tv_yddh)).setText(modle.getYDDH());
            ((TextView) findViewById(R.id.tv_qq)).setText(modle.getQQ());
            ((TextView) findViewById(R.id.tv_dzyx)).setText(modle.getDZYX());
            ((TextView) findViewById(R.id.tv_jtlxr)).setText(modle.getJTLXR());
            ((TextView) findViewById(R.id.tv_jtlxdh)).setText(modle.getJTLXDH());
            ((TextView) findViewById(R.id.tv_jtdz)).setText(modle.getJTDZ());
        }
    }
}
