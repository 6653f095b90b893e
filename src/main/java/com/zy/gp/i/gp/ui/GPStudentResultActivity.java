/*
 * Shows the student's grade screen. After finding two text views, it passes them to a
 * GPAsyncResult task, which fills them.
 */
package com.zy.gp.i.gp.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.zy.gp.R;
import com.zy.gp.i.gp.async.GPAsyncResult;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;

/**
 * 成绩界面
 *
 */
public class GPStudentResultActivity extends SherlockBaseActivity {

    private TextView tv_result, tv_tutor;

    public GPStudentResultActivity() {
        super("成绩查看");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internship_result);

        // The views are found before initData, so the task receives them and not nulls.
        initControl();
        initData();
    }

    private void initData() {
        GPAsyncResult asyc = new GPAsyncResult(this);
        asyc.execute(new TextView[]{tv_result, tv_tutor});
    }

    private void initControl() {
        tv_result = (TextView) findViewById(R.id.tv_result);
        tv_tutor = (TextView) findViewById(R.id.tv_tutor);
    }
}
