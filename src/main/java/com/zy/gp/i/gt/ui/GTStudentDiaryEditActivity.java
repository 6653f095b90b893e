/*
 * Lets the student write a weekly diary entry for a chosen week and submit it. The selected week
 * exists only as the text of tv_time, in the form "start至end". The arrow buttons parse that text,
 * move both dates by seven days and write it back, and submission splits it again to get the
 * dates. A text watcher keeps the content within 140 counted units, where ASCII characters count
 * as half. Submission asks for confirmation, rejects a week whose start date already has an entry
 * for the user in the local database, and requires a connection and non-empty text before
 * GTAsyncDiaryAdd runs.
 */
package com.zy.gp.i.gt.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zy.gp.R;
import com.zy.gp.common.AttrsDate;
import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.gt.async.GTAsyncDiaryAdd;
import com.zy.gp.i.gt.bll.BLLGradutionpStudentWeekly;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;
import com.zy.gp.utils.DialogUtils;
import com.zy.gp.utils.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 毕业实习周记添加
 */
public class GTStudentDiaryEditActivity extends SherlockBaseActivity {
    private Context mContext;

    private EditText et_content;
    private TextView tv_count, tv_time;
    /**
     * Limit in counted units from calculateLength, not in characters; 140 units allow 280 ASCII
     * characters or 140 Chinese characters.
     */
    private static final int MAX_COUNT = 140;

    private ImageView ib_goto_left, ib_goto_right;
    /**
     * Shared calendar that getWeeklyDate resets and shifts on each call.
     */
    private GregorianCalendar currentDate;

    public GTStudentDiaryEditActivity() {
        super("周记撰写");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internship_diary_edit);
        mContext = this;
        initControl();
        setLeftCount();// 设置和初始化篇幅EditView
    }

    private void initControl() {
        et_content = (EditText) findViewById(R.id.et_content);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_time = (TextView) findViewById(R.id.tv_time);
        ib_goto_left = (ImageView) findViewById(R.id.ib_goto_left);
        ib_goto_right = (ImageView) findViewById(R.id.ib_goto_right);
        AttrsDate datetime = new AttrsDate();
        currentDate = new GregorianCalendar();
        // The first range shown is built from two AttrsDate values computed from today's calendar.
        tv_time.setText(String.format(getString(R.string.diary_detail_top_time), datetime.getMondayOFWeek(currentDate), datetime.getCurrentWeekday(currentDate)));//设置默认日期
        et_content.addTextChangedListener(mTextWatcher);
        et_content.setSelection(et_content.length());//光标移至文本末尾
        ib_goto_left.setOnClickListener(new btnOnclik());
        ib_goto_right.setOnClickListener(new btnOnclik());
    }

    /**
     * 根据给定date和numbder参数 获取调整日期后的String时间
     */
    public String getWeeklyDate(Date date, int number) {
        // setTime resets the shared calendar on every call, so shifts do not build up between the
        // start and end conversions.
        currentDate.setTime(date);//设置初始日期
        currentDate.add(Calendar.DATE, number);//加1是明天，减1是上一天
        Date time = currentDate.getTime();
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-M-d");
        return ymd.format(time);
    }

    /**
     * 周记时间选择处理
     */
    private void shiftWeek(Date starttime, Date endtime, int number) {
        // Both ends move by the same number of days, so the length of the range is kept.
        tv_time.setText(String.format(getString(R.string.diary_detail_top_time), getWeeklyDate(starttime, number), getWeeklyDate(endtime, number)));
    }

    /**
     * 创建提交菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 0, 0, "提交").setIcon(R.drawable.actionbar_ic_submit).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                showDialog();
                break;
            case android.R.id.home:
                finish();
            default:
                break;
        }
        return true;
    }

    /**
     * 提交前二次验证
     */
    private void showDialog() {
        AlertDialog.Builder builder = Dialog.showSaveDialog(mContext);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String time = tv_time.getText().toString();
                String[] dates = time.split("至");//获取选择的起始时间、结束时间
                // dates[1] exists only when the displayed text contains the "至" separator.
                String starttime = dates[0];
                // Both halves are passed on as text, exactly as displayed.
                String endtime = dates[1];

                BLLGradutionpStudentWeekly gweeklybll = new BLLGradutionpStudentWeekly();
                gweeklybll.create(mContext);
                String username = new GetSharedPreferences(mContext).getUsername();
                // A week is treated as already written when any stored row for this user has KSSJ
                // equal to the displayed start text; both values are escaped as SQL literals.
                if (gweeklybll.select("username=" + DatabaseUtils.sqlEscapeString(String.valueOf(username)) + " and KSSJ=" + DatabaseUtils.sqlEscapeString(starttime)).size() > 0)
                    DialogUtils.setToast(mContext, "该周周记已经存在，不可再添加！");
                else {
                    NetworkUtils networkUtils = NetworkUtils.getInstance();
                    if (networkUtils.isNetworkConnected(mContext)) {
                        String content = et_content.getText().toString();
                        if (TextUtils.isEmpty(content))
                            DialogUtils.setToast(mContext, "文本内容不可为空！");
                        else
                            new GTAsyncDiaryAdd(mContext).execute(content, starttime, endtime);
                    } else
                        Dialog.setBuilderNotNetWorkWarn(mContext);
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancle), null);
        builder.create().show();
    }

    /**
     * 内容EditView文本改变监听处理函数
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        public void afterTextChanged(Editable s) {
            editStart = et_content.getSelectionStart();
            editEnd = et_content.getSelectionEnd();
            // The listener is removed while deleting, so the edits below do not call
            // afterTextChanged again; it is added back once trimming ends.
            et_content.removeTextChangedListener(mTextWatcher);
            // 注意这里只能每次都对整个EditText的内容求长度，不能对删除的单个字符求长度
            // 因为是中英混合，单个字符而言，calculateLength函数都会返回1
            while (calculateLength(s.toString()) > MAX_COUNT) {
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            // Puts the cursor back where the trimming stopped.
            et_content.setSelection(editStart);

            et_content.addTextChangedListener(mTextWatcher);
            setLeftCount();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * 获取文本旁边输入字数计数器 <br>
     * 通过此方法计算字符实际长度 len，用 MAX_COUNT - len => tv_count.settext() <br>
     */
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int code = c.charAt(i);
            // Codes 1 to 126 count 0.5 and every other char counts 1, and the sum is rounded half
            // up. For example, "ab中" gives 0.5 + 0.5 + 1 = 2, and "abc" gives 1.5, which rounds to
            // 2.
            if (code > 0 && code < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    /**
     * 显示剩余可输入字数
     */
    private void setLeftCount() {
        // Called after each edit and once at start, so the counter always shows MAX_COUNT minus
        // the current counted length.
        tv_count.setText(String.valueOf(MAX_COUNT - getInputCount()));
    }

    /**
     * 获取当前已经编辑文本的总长度
     */
    private long getInputCount() {
        return calculateLength(et_content.getText().toString());
    }

    /**
     * 向左、右切换时间选择
     */
    private class btnOnclik implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The displayed range is split on "至" and each half is parsed as a date before the
            // shift.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date starttime = null;
            Date endtime = null;
            try {
                String time = tv_time.getText().toString();
                String[] dates = time.split("至");//将时间拆分为起始时间、结束时间
                starttime = sdf.parse(dates[0]);
                endtime = sdf.parse(dates[1]);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            switch (v.getId()) {
                case R.id.ib_goto_left:
                    // Left moves the range back seven days and right moves it forward seven days.
                    shiftWeek(starttime, endtime, -7);
                    break;
                case R.id.ib_goto_right:
                    shiftWeek(starttime, endtime, 7);
                    break;
                default:
                    break;
            }
        }
    }

}
