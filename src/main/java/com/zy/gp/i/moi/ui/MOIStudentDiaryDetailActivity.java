/*
 * Pages through a list of weekly diaries passed as the "data" intent extra, opening on the "pos"
 * index. The activity owns a shared header holding the time range and the PY text; initData fills
 * it for the first page and the page-change listener refreshes it afterward. Each page is a
 * DiaryFragment built by MyAdapter. A fragment whose model lacks ZJNR or PY starts a background
 * thread that fetches details by ZJBH and writes them to the local BLLStudentWeekly row and to the
 * model. The thread then posts back to the main thread to fill the page and, when that page is on
 * screen, the header.
 */
package com.zy.gp.i.moi.ui;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.zy.gp.i.moi.bll.BLLStudentWeekly;
import com.zy.gp.i.moi.httpdeal.DealStudentWeeklyDetail;
import com.zy.gp.i.moi.model.ModelStudentWeekly;
import com.zy.gp.i.moi.model.ModelStudentWeeklyDetail;
import com.zy.gp.mm.ui.base.FragmentBaseActivity;
import com.zy.gp.utils.DialogUtils;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看周记详情
 */
public class MOIStudentDiaryDetailActivity extends FragmentBaseActivity {
	private Context mContext;
	private List<ModelStudentWeekly> data;
	private ImageButton ib_goto_left, ib_goto_right, ib_up;
	private TextView tv_time;
	/**
	 * The comment header, shared by all pages. A DiaryFragment's fetch callback reaches it through
	 * its activity.
	 */
	private TextView tv_estimate;
	private TextView tv_estimate_time;
	private RelativeLayout rl_estimate;
	private ViewPager mPager;
	private MyAdapter mAdapter;
	private MyLogger mlog = MyLogger.getInstance();
	/**
	 * Index into data of the page to open first; it must be below data.size().
	 */
	private int showposition;
	/**
	 * While true, the header shows two lines and hides its time; the ib_up handler and the start
	 * of a drag change it.
	 */
	private boolean collapsed = true;// 评语折叠标志

	public MOIStudentDiaryDetailActivity() {
		super("周记查看");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internship_diary_detail);
		mContext = this;
		// The cast is unchecked, so the extra must hold a List of ModelStudentWeekly.
		data = (List<ModelStudentWeekly>) getIntent().getExtras()
				.getSerializable("data");
		showposition = (Integer) getIntent().getExtras().get("pos");
		initControl();
		initPager();
		initData();
	}

	private void initData() {
		// initPager sets the starting page before attaching its listener, so the header for that
		// page is filled here rather than in onPageSelected.
		ModelStudentWeekly nowmodle = data.get(showposition);
		if (nowmodle.getPY() == null || TextUtils.isEmpty(nowmodle.getPY())) {
			rl_estimate.setVisibility(View.GONE);
		} else {
			tv_estimate.setText(nowmodle.getPY().toString());
			tv_estimate_time
					.setText(nowmodle.getPYSJ() != null ? nowmodle.getPYSJ()
							.toString() : "");
		}
		tv_time.setText(String.format(getString(R.string.diary_detail_top_time),
				nowmodle.getKSSJ().toString(), nowmodle.getJSSJ().toString()));
		ib_goto_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int i = mPager.getCurrentItem();
				// Moves one page left unless the first page is already showing, in which case a
				// toast appears instead.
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
				// The right edge is the adapter's last index, getCount() - 1. With 5 diaries, a
				// click while on index 4 only shows the toast.
				if (i < mAdapter.getCount() - 1)
					mPager.setCurrentItem(mPager.getCurrentItem() + 1);
				else
					DialogUtils.setToast(mContext, "亲，撞墙了哦！");
			}
		});
		ib_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Collapsed is 2 lines with no time. A click expands it to 10 lines,
				// and the next click collapses it.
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
		// This is set before the listener below is attached, so the move does not reach
		// onPageSelected.
		mPager.setCurrentItem(showposition);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// 这个方法会在屏幕滚动过程中不断被调用
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// A position past the end of data is only logged.
				if (data.size() > position) {
					ModelStudentWeekly nowmodle = data.get(position);
					tv_time.setText(String.format(
							getString(R.string.diary_detail_top_time),
							nowmodle.getKSSJ().toString(), nowmodle.getJSSJ()
									.toString()));
					// An empty PY hides the header block. A non-empty one shows it with PY and its
					// time, or with an empty time when PYSJ is null.
					if (!TextUtils.isEmpty(nowmodle.getPY())) {
						if (rl_estimate.getVisibility() == View.GONE)
							rl_estimate.setVisibility(View.VISIBLE);
						tv_estimate.setText(nowmodle.getPY().toString());
						tv_estimate_time.setText(nowmodle.getPYSJ() != null ? nowmodle
								.getPYSJ().toString() : "");
					} else {
						if (rl_estimate.getVisibility() == View.VISIBLE) {
							rl_estimate.setVisibility(View.GONE);
						}
					}
				} else {
					mlog.error("周记后台数据size()数量对不上！");
				}
			}

			// 这个方法是在屏幕滚动状态变量的时候调用
			@Override
			public void onPageScrollStateChanged(int state) {

				switch (state) {

				// state == 1的时候表示正在滑动，
				case ViewPager.SCROLL_STATE_DRAGGING:
					// Starting a drag folds an expanded header back to two lines, so the next
					// page's header opens collapsed.
					if (rl_estimate.getVisibility() == View.VISIBLE) {
						if (!collapsed) {
							// collapsed is false here, so this resets it to true.
							collapsed = !collapsed;
							ib_up.setImageResource(R.drawable.ic_arrows_up);
							tv_estimate_time.setVisibility(View.GONE);
							tv_estimate.setMaxLines(2);
						}
					}
					break;

				// state == 0的时候表示滑动已经完成
				case ViewPager.SCROLL_STATE_IDLE:
					break;

				}
			}
		});
	}

	// ViewPager的适配器
	public static class MyAdapter extends FragmentStatePagerAdapter {

		Context mContext;
		List<ModelStudentWeekly> data;

		public MyAdapter(Context mContext, FragmentManager fm,
				List<ModelStudentWeekly> data) {
			super(fm);
			this.mContext = mContext;
			this.data = data;
		}

		@Override
		public int getCount() {
			// There is one page per diary, and this list is the same reference the activity holds.
			return data.size();
		}

		@Override
		public Fragment getItem(int position) {
			// A new fragment per page.
			return DiaryFragment.newInstance(data.get(position));
		}
	}

	// 自定义一个Fragment用于显示ViewPager中的数据
	@SuppressLint("ValidFragment")
	public static class DiaryFragment extends SherlockFragment {
		MyLogger mlog = MyLogger.getInstance();
		int position;
		Handler mHandler;
		ModelStudentWeekly modle = new ModelStudentWeekly();
		TextView tv_title, tv_content;
		View v_gone;

		/**
		 * Public and without arguments, so the fragment manager can restore the page.
		 */
		public DiaryFragment() {
			super();
		}

		static DiaryFragment newInstance(ModelStudentWeekly modle) {
			DiaryFragment f = new DiaryFragment();

			Bundle args = new Bundle();
			// Carrying the model in the arguments lets the fragment manager rebuild the page
			// through the public constructor.
			args.putSerializable("modle", modle);
			f.setArguments(args);

			return f;
		}

		// 转义SQL字符串字面量中的单引号
		static String escapeSql(String value) {
			// Doubles each single quote so the value stays inside a quoted SQL literal; O'Neil
			// becomes O''Neil, and null stays null.
			return value == null ? null : value.replace("'", "''");
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (getArguments() != null) {
				modle = (ModelStudentWeekly) getArguments().getSerializable(
						"modle");
				// Content is fetched when the model has no diary text or no comment yet.
				if(TextUtils.isEmpty(modle.getZJNR()) || TextUtils.isEmpty(modle.getPY())){
					// The handler is created on the main thread, so the thread's posted callback
					// runs there. The thread starts before onCreateView, which is why that
					// callback checks that the views exist.
					mHandler = new Handler();
					new getZJNRService(getActivity(), modle, mHandler).start();
				}
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.frame_internship_diary_detail,
					container, false);
			tv_title = (TextView) v.findViewById(R.id.tv_title);
			tv_content = (TextView) v.findViewById(R.id.tv_content);
			v_gone = v.findViewById(R.id.v_gone);
			return v;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// A fetch that finishes later updates these same views again from the thread's
			// callback.
			if (modle != null) {
				if (TextUtils.isEmpty(modle.getPY()))
					v_gone.setVisibility(View.GONE);
				tv_title.setText(String.format(
						getActivity().getString(R.string.list_item_diary_title),
						modle.getZC()));
				tv_content.setText(modle.getZJNR() != null ? modle.getZJNR()
						.toString() : "");
			}
		}

		// 获取对应账号和编号的周记
		class getZJNRService extends Thread {
			Context mContext;
			Handler handler;
			ModelStudentWeekly data;
			/**
			 * Holds 1 after a successful fetch and update, 0 when parsing returned no list, and -1
			 * with no network. Any value other than 1 shows the network warning toast.
			 */
			int status = 1;

			public getZJNRService(Context mContext, ModelStudentWeekly data,
					Handler handler) {
				super();
				this.data = data;
				this.mContext = mContext;
				this.handler = handler;
			}

			@Override
			public void run() {
				super.run();
				NetworkUtils networkUtils = NetworkUtils.getInstance();
				if (networkUtils.isNetworkConnected(mContext)) {
					DealStudentWeeklyDetail deal_weekly = new DealStudentWeeklyDetail(
							mContext);
					String url;
					String xml;
					Map<String, String> map = new HashMap<String, String>();
					// The request is keyed only by ZJBH.
					map.put("ZJBH", data.getZJBH());
					url = deal_weekly.getUrl(map);
					xml = deal_weekly.getXml(url);
					mlog.i("周记------>\n" + url + "\n" + xml);
					List<ModelStudentWeeklyDetail> details = deal_weekly
							.parserXml(xml);
					if (details != null) {
						// Only the first parsed record is used.
						ModelStudentWeeklyDetail lookupweekly = details
								.get(0);
						BLLStudentWeekly weeklybll = new BLLStudentWeekly();
						weeklybll.create(mContext);
						String username = new GetSharedPreferences(mContext)
								.getUsername();
						// Reads the stored row matching the current user, taken from shared
						// preferences, and this ZJBH.
						ModelStudentWeekly weekly = weeklybll
								.select(
										"username='" + escapeSql(username)
												+ "' and ZJBH='"
												+ escapeSql(data.getZJBH()) + "'").get(0);
						// The stored row and the in-memory model both receive the fetched ZJNR, PY
						// and PYSJ, with typeCheck set to "0".
						weekly.setZJNR(lookupweekly.getZJNR());
						weekly.setPY(lookupweekly.getPY());
						weekly.setPYSJ(lookupweekly.getPYSJ());
						weekly.setTypeCheck("0");
						weeklybll.update(weekly);
						// This model is the fragment's modle, so the posted callback below reads
						// the fetched values from it.
						data.setZJNR(lookupweekly.getZJNR());
						data.setPY(lookupweekly.getPY());
						data.setPYSJ(lookupweekly.getPYSJ());
						data.setTypeCheck("0");
						status = 1;
					} else {
						status = 0;
					}

				} else {
					status = -1;
				}
				
				// Posting through the main-thread handler keeps all view changes on that thread;
				// the callback runs whether or not the fetch succeeded.
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						if(status==1){
							// v_gone is still null when the page's view has not been built yet.
							if (TextUtils.isEmpty(modle.getPY()) && v_gone != null)
								v_gone.setVisibility(View.GONE);
							if(tv_content!=null){
								// The header is shared by every page, so only the page on screen
								// sets it; a preloaded neighbour's comment shows in onPageSelected.
								MOIStudentDiaryDetailActivity a = (MOIStudentDiaryDetailActivity) getActivity();
								// Compares this page's ZJBH with that of the page the pager shows.
								// A null activity means the fragment is detached, and the header
								// is then left alone.
								boolean shown = a != null && TextUtils.equals(modle.getZJBH(),
										a.data.get(a.mPager.getCurrentItem()).getZJBH());
								if (shown && !TextUtils.isEmpty(modle.getPY())) {
									if (a.rl_estimate.getVisibility() == View.GONE)
										a.rl_estimate.setVisibility(View.VISIBLE);
									a.tv_estimate.setText(modle.getPY().toString());
									a.tv_estimate_time
											.setText(modle.getPYSJ() != null ? modle
													.getPYSJ().toString() : "");
								}else if (shown && a.rl_estimate.getVisibility() == View.VISIBLE) {
									a.rl_estimate.setVisibility(View.GONE);
								}
								// A null ZJNR after the fetch shows a prompt instead of empty
								// text.
								tv_content.setText(modle.getZJNR() != null ? modle.getZJNR()
										.toString() : "该篇暂无周记，请尽快提交！");
								
								// Tells the pager its data changed so it can refresh its pages.
								if (a != null)
									a.mAdapter.notifyDataSetChanged();
							}
						}else{
							// Reached for both status 0 and status -1, so a parse failure also
							// shows the network warning.
							Dialog.setToastNetWorkWarn(mContext);
						}
					}
				});
			}
		}
	}
}
