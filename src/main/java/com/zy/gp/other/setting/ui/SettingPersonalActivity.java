/*
 * Read-only personal details screen: it takes a ModelStudentInformation from the intent's data
 * extra and copies ten of its fields into the matching TextViews of activity_setting_personal.
 */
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
        // This title reaches the action bar through SherlockBaseActivity.onCreate.
        super("个人信息");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_personal);
        // The caller must supply extras, with the student stored under the key data.
        ModelStudentInformation student = (ModelStudentInformation) getIntent().getExtras().getSerializable("data");
        // Without a student, every TextView keeps the text from the layout.
        if (student != null)
        {
            ((TextView) findViewById(R.id.tv_xh)).setText(student.getXH());
            ((TextView) findViewById(R.id.tv_xsxm)).setText(student.getXSXM());
            ((TextView) findViewById(R.id.tv_xb)).setText(student.getXB());
            ((TextView) findViewById(R.id.tv_bjmc)).setText(student.getBJMC());
            ((TextView) findViewById(R.id.tv_yddh)).setText(student.getYDDH());
            ((TextView) findViewById(R.id.tv_qq)).setText(student.getQQ());
            ((TextView) findViewById(R.id.tv_dzyx)).setText(student.getDZYX());
            ((TextView) findViewById(R.id.tv_jtlxr)).setText(student.getJTLXR());
            ((TextView) findViewById(R.id.tv_jtlxdh)).setText(student.getJTLXDH());
            ((TextView) findViewById(R.id.tv_jtdz)).setText(student.getJTDZ());
        }
    }
}
