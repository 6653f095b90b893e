/*
 * Shows a list of weekly diary entries, passed in through the intent, as swipeable pages with a
 * single comment panel above them. The activity reads the list and start position, binds its
 * views, builds a FragmentStatePagerAdapter over the list, and then fills the header and comment
 * panel for the starting entry. Each page is a DiaryFragment. When its entry lacks content or a
 * comment, the fragment starts a worker thread that fetches the detail, writes it into the local
 * database and the entry, and posts back to the UI thread. That posted update refreshes the page
 * text and, if the page is the one on screen, the activity's comment panel. The collapsed flag is
 * shared by the expand button and the drag listener.
 */
package com.zy.gp.i.gt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.zy.gp.R;
import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.gt.bll.BLLGradutionpStudentWeekly;
import com.zy.gp.i.gt.httpdeal.DealGradutionpStudentWeeklyDetail;
import com.zy.gp.i.gt.model.ModelGradutionpStudentWeekly;
import com.zy.gp.i.gt.model.ModelGradutionpStudentWeeklyDetail;
import com.zy.gp.mm.ui.base.FragmentBaseActivity;
import com.zy.gp.utils.DialogUtils;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 周记详情
 */
public class GTStudentDiaryDetailActivity extends FragmentBaseActivity {

    private MyLogger mlog = MyLogger.getInstance();
    private Context mContext;

    private ViewPager mPager;
    /**
     * The entry list from the "data" extra; the adapter holds this same list reference, so page
     * count and page lookups both read it.
     */
    private List<ModelGradutionpStudentWeekly> data;
    private MyAdapter mAdapter;
    private ImageButton ib_goto_left, ib_goto_right, ib_up;
    private TextView tv_time;
    /**
     * The comment panel, shared by all pages. A DiaryFragment's loader reaches it through its
     * activity.
     */
    private TextView tv_estimate;
    private TextView tv_estimate_time;
    private RelativeLayout rl_estimate;
    /**
     * Index of the entry to open first, from the "pos" extra; it also picks the entry used by
     * initData.
     */
    private int showposition;
    /**
     * True while the comment panel shows two lines with its time hidden; false while it shows up
     * to ten lines with the time visible.
     */
    private boolean collapsed = true;

    public GTStudentDiaryDetailActivity() {
        super("周记查看");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internship_diary_detail);
        mContext = this;
        // Views must be bound before initPager and initData, because both write to them; initData
        // also relies on mAdapter, which initPager creates.
        data = (List<ModelGradutionpStudentWeekly>) getIntent().getExtras().getSerializable("data");
        showposition = (Integer) getIntent().getExtras().get("pos");
        initControl();
        initPager();
        initData();
    }

    private void initData() {
        // initData sets the header and panel for the start entry here because initPager selects
        // that page before its page-change listener is attached, so onPageSelected never runs for
        // it.
        ModelGradutionpStudentWeekly nowmodle = data.get(showposition);
        // An entry with no comment hides the whole panel; otherwise the comment and its time are
        // shown, and a null time becomes an empty string.
        if (nowmodle.getPY() == null || TextUtils.isEmpty(nowmodle.getPY()))
            rl_estimate.setVisibility(View.GONE);
        else {
            tv_estimate.setText(nowmodle.getPY().toString());
            tv_estimate_time.setText(nowmodle.getPYSJ() != null ? nowmodle.getPYSJ().toString() : "");
        }
        tv_time.setText(String.format(getString(R.string.diary_detail_top_time), nowmodle.getKSSJ().toString(), nowmodle.getJSSJ().toString()));

        ib_goto_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = mPager.getCurrentItem();
                // Stops at the first page with a toast instead of moving below index 0.
                if (i > 0)
                    mPager.setCurrentItem(mPager.getCurrentItem() - 1);
                else
                    DialogUtils.setToast(mContext, "亲，撞墙了哦！");
            }
        });
        ib_goto_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = mPager.getCurrentItem();
                // The last valid index is getCount() - 1; for a list of 5 entries, pressing right
                // on page 4 shows the toast.
                if (i < (mAdapter.getCount() - 1))
                    mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                else
                    DialogUtils.setToast(mContext, "亲，撞墙了哦！");
            }
        });
        ib_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two panel states described on the collapsed field, and swaps
                // the arrow icon to match.
                if (collapsed) {
                    ib_up.setImageResource(R.drawable.ic_arrows_down);
                    tv_estimate_time.setVisibility(View.VISIBLE);
                    tv_estimate.setMaxLines(10);
                } else {
                    ib_up.setImageResource(R.drawable.ic_arrows_up);
                    tv_estimate_time.setVisibility(View.GONE);
                    tv_estimate.setMaxLines(2);
                }
                collapsed = !collapsed;
            }
        });
    }

    private void initControl() {
        mPager = (ViewPager) findViewById(R.id.vp_diary);
        ib_goto_left = (ImageButton) findViewById(R.id.ib_goto_left);
        ib_goto_right = (ImageButton) findViewById(R.id.ib_goto_right);
        ib_up = (ImageButton) findViewById(R.id.ib_up);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_estimate = (TextView) findViewById(R.id.tv_estimate);
        tv_estimate_time = (TextView) findViewById(R.id.tv_estimate_time);
        rl_estimate = (RelativeLayout) findViewById(R.id.rl_estimate);
    }

    private void initPager() {
        mAdapter = new MyAdapter(mContext, getSupportFragmentManager(), data);
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(showposition);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Guards against a selected position outside the list; in that case the header is
                // left as it is and an error is logged.
                if (data.size() > position) {
                    ModelGradutionpStudentWeekly nowmodle = data.get(position);
                    tv_time.setText(String.format(getString(R.string.diary_detail_top_time),
                            nowmodle.getKSSJ().toString(), nowmodle.getJSSJ().toString()));
                    // Shows or hides the panel per page and only changes visibility when it
                    // differs, so pages without a comment leave the panel hidden.
                    if (TextUtils.isEmpty(nowmodle.getPY())) {
                        if (rl_estimate.getVisibility() == View.VISIBLE)
                            rl_estimate.setVisibility(View.GONE);
                    } else {
                        if (rl_estimate.getVisibility() == View.GONE)
                            rl_estimate.setVisibility(View.VISIBLE);
                        tv_estimate.setText(nowmodle.getPY().toString());
                        tv_estimate_time.setText(nowmodle.getPYSJ() != null ? nowmodle.getPYSJ().toString() : "");
                    }
                } else
                    mlog.error("周记后台数据size()数量对不上！");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // When a drag starts on an expanded panel, it is collapsed and the flag is reset
                    // to true. Every newly selected page therefore starts collapsed.
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        if (rl_estimate.getVisibility() == View.VISIBLE) {
                            if (!collapsed) {
                                collapsed = !collapsed;
                                ib_up.setImageResource(R.drawable.ic_arrows_up);
                                tv_estimate_time.setVisibility(View.GONE);
                                tv_estimate.setMaxLines(2);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 周记pager适配器
     */
    public static class MyAdapter extends FragmentStatePagerAdapter {
        Context mContext;
        List<ModelGradutionpStudentWeekly> data;

        public MyAdapter(Context c, FragmentManager fm, List<ModelGradutionpStudentWeekly> data) {
            super(fm);
            mContext = c;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment carrying the entry at that position, so a recreated
            // page starts from the entry's current fields.
            return DiaryFragment.newInstance(data.get(position));
        }
    }

    /**
     * 周记详情Fragment
     */
    @SuppressLint("ValidFragment")
    public static class DiaryFragment extends SherlockFragment {
        MyLogger mlog = MyLogger.getInstance();
        TextView tv_content, tv_title;
        View v_gone;
        /**
         * Replaced in onCreate by the "modle" argument when arguments exist; the worker thread
         * updates this same object, and the posted UI update reads it.
         */
        ModelGradutionpStudentWeekly modle = new ModelGradutionpStudentWeekly();
        int position;
        /**
         * Created in onCreate on the UI thread, so runnables posted to it from the worker thread
         * run on that thread.
         */
        Handler mHandler;

        public DiaryFragment() {
        }

        /**
         * 创建显示给定周记的Fragment，周记通过参数"modle"传入
         */
        static DiaryFragment newInstance(ModelGradutionpStudentWeekly modle) {
            DiaryFragment f = new DiaryFragment();
            Bundle args = new Bundle();
            args.putSerializable("modle", modle);
            f.setArguments(args);
            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                modle = (ModelGradutionpStudentWeekly) getArguments().getSerializable("modle");
                // The network is used when the content or the comment is missing. Entries that
                // carry both are rendered straight from the model.
                if (TextUtils.isEmpty(modle.getZJNR()) || TextUtils.isEmpty(modle.getPY())) {
                    // The thread starts before onCreateView has inflated any views, which is why
                    // the posted update checks v_gone and tv_content for null.
                    mHandler = new Handler();
                    new getZJNRService(getActivity(), modle, mHandler).start();//详情
                }
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.frame_internship_diary_detail, container, false);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_content = (TextView) v.findViewById(R.id.tv_content);
            v_gone = v.findViewById(R.id.v_gone);
            return v;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            //初始化数据
            if (modle != null) {
                // v_gone is hidden when the entry has no comment; the title is built from the ZC
                // field and the content falls back to an empty string.
                if (TextUtils.isEmpty(modle.getPY()))
                    v_gone.setVisibility(View.GONE);
                tv_title.setText(String.format(getActivity().getString(R.string.list_item_diary_title), modle.getZC()));
                tv_content.setText(modle.getZJNR() != null ? modle.getZJNR().toString() : "");
            }
        }

        /**
         * 获取周记详情ZJNR服务
         */
        class getZJNRService extends Thread {
            Context mContext;
            ModelGradutionpStudentWeekly data;
            Handler handler;
            /**
             * Set by run() before the result is posted; any value other than 1 ends in a network
             * warning toast on the UI thread.
             */
            int status = 1; // 0:解析结果为空 -1：本地网络异常 1:成功

            public getZJNRService(Context c, ModelGradutionpStudentWeekly data, Handler h) {
                this.data = data;
                this.mContext = c;
                this.handler = h;
            }

            @Override
            public void run() {
                super.run();
                NetworkUtils networkUtils = NetworkUtils.getInstance();
                // Without a connection, nothing is requested and status becomes -1.
                if (networkUtils.isNetworkConnected(mContext)) {
                    DealGradutionpStudentWeeklyDetail deal_weekly = new DealGradutionpStudentWeeklyDetail(mContext);
                    Map<String, String> map = new HashMap<String, String>();
                    // The request is keyed only by this entry's ZJBH.
                    map.put("ZJBH", data.getZJBH());
                    String url = deal_weekly.getUrl(map);
                    String xml = deal_weekly.getXml(url);
                    mlog.i("周记------>\n" + url + "\n" + xml);
                    List<ModelGradutionpStudentWeeklyDetail> details = deal_weekly.parserXml(xml);
                    if (details != null) {
                        // Only the first parsed entry is used. A null parse result counts as an
                        // empty result (status = 0).
                        ModelGradutionpStudentWeeklyDetail lookupweekly = details.get(0);
                        BLLGradutionpStudentWeekly weeklybll = new BLLGradutionpStudentWeekly();
                        weeklybll.create(mContext);
                        String username = new GetSharedPreferences(mContext).getUsername();
                        // Loads the stored row for the current user and this ZJBH, with both
                        // values escaped as SQL literals. It then copies the fetched content,
                        // comment and comment time into it, sets TypeCheck to "0" and saves it.
                        ModelGradutionpStudentWeekly weekly = weeklybll.select("username=" + DatabaseUtils.sqlEscapeString(String.valueOf(username)) + " and ZJBH=" + DatabaseUtils.sqlEscapeString(String.valueOf(data.getZJBH()))).get(0);
                        weekly.setZJNR(lookupweekly.getZJNR());
                        weekly.setPY(lookupweekly.getPY());
                        weekly.setPYSJ(lookupweekly.getPYSJ());
                        weekly.setTypeCheck("0");
                        weeklybll.update(weekly);

                        // The same fields are also written into the entry object this thread was
                        // given, so the UI update below can read them from modle.
                        data.setZJNR(lookupweekly.getZJNR());
                        data.setPY(lookupweekly.getPY());
                        data.setPYSJ(lookupweekly.getPYSJ());
                        data.setTypeCheck("0");

                        status = 1;
                    } else
                        status = 0;
                } else
                    status = -1;

                // Sends the outcome back to the UI thread through the fragment's handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == 1) {
                            if (TextUtils.isEmpty(modle.getPY()) && v_gone != null)
                                v_gone.setVisibility(View.GONE);

                            if (tv_content != null) {
                                // Only the page on screen sets the shared comment panel; a
                                // preloaded neighbour's comment shows in onPageSelected.
                                GTStudentDiaryDetailActivity a = (GTStudentDiaryDetailActivity) getActivity();
                                // A null activity, such as after the fragment is detached, leaves
                                // shown false. A page is "shown" when its ZJBH equals the ZJBH of
                                // the entry at the pager's current index.
                                boolean shown = a != null && TextUtils.equals(modle.getZJBH(), a.data.get(a.mPager.getCurrentItem()).getZJBH());
                                if (shown && !TextUtils.isEmpty(modle.getPY())) {
                                    if (a.rl_estimate.getVisibility() == View.GONE)
                                        a.rl_estimate.setVisibility(View.VISIBLE);
                                    a.tv_estimate.setText(modle.getPY().toString());
                                    a.tv_estimate_time.setText(modle.getPYSJ() != null ? modle.getPYSJ().toString() : "");
                                } else if (shown) {
                                    if (a.rl_estimate.getVisibility() == View.VISIBLE)
                                        a.rl_estimate.setVisibility(View.GONE);
                                }
                                // When the entry still has no content after the fetch, a prompt to
                                // submit the diary is shown in its place.
                                tv_content.setText(modle.getZJNR() != null ? modle.getZJNR().toString() : "该篇暂无周记，请尽快提交！");
                                // Notifies the adapter after the entry changed, so the pager
                                // refreshes its pages against the list.
                                if (a != null)
                                    a.mAdapter.notifyDataSetChanged();
                            }
                        } else
                            Dialog.setToastNetWorkWarn(mContext);
                    }
                });
            }
        }
    }

}
