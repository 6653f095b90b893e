/*
 * A pager shows internship weekly diary entries, starting at the entry whose index arrives with
 * the list in the intent extras "data" and "pos". Each page is a DiaryFragment that the adapter
 * builds from one entry, while the activity keeps a single header above the pager (date range,
 * review text, review time) in step with the current page. If a fragment's entry has no content or
 * no review yet, a background thread fetches the detail by ZJBH and writes it to the local
 * database and to the entry. It then posts back to the main thread to fill the page and, if that
 * entry is on screen, the header. The collapsed flag is shared by the expand arrow's handler and
 * the pager's drag handler.
 */
package com.zy.gp.i.gp.ui;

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
import com.zy.gp.i.gp.bll.BLLGradutiondStudentWeekly;
import com.zy.gp.i.gp.httpdeal.DealGradutiondStudentWeeklyDetail;
import com.zy.gp.i.gp.model.ModelGradutiondStudentWeekly;
import com.zy.gp.i.gp.model.ModelGradutiondStudentWeeklyDetail;
import com.zy.gp.mm.ui.base.FragmentBaseActivity;
import com.zy.gp.utils.DialogUtils;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实习周记详情查看页面
 */
public class GPStudentDiaryDetailActivity extends FragmentBaseActivity {

	private MyLogger mlog = MyLogger.getInstance();

	private ViewPager mPager;// ViewPager

	private MyAdapter mAdapter;// viewpager适配器

	private Context mContext;

	private ImageButton ib_goto_left, ib_goto_right, ib_up;// 左右按钮，向上的按钮
	/**
	 * The header's review area, shared by all pages. A DiaryFragment's fetch callback reaches it
	 * through its activity.
	 */
	private TextView tv_estimate, tv_estimate_time;
	private RelativeLayout rl_estimate;
	private TextView tv_time;

	private List<ModelGradutiondStudentWeekly> data;// 周记的集合

	private int showposition;// 显示哪条周记的position

	private boolean collapsed = true;

	public GPStudentDiaryDetailActivity() {
		super("周记查看");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internship_diary_detail);

		mContext = this;
		// Both extras must be present: a missing "pos" fails when unboxed, and "data" must hold
		// the list the pager pages through.
		data = (List<ModelGradutiondStudentWeekly>) getIntent().getExtras().get("data");
		showposition = (Integer) getIntent().getExtras().get("pos");

		// initControl must run first, because initPager and initData dereference the view fields
		// it fills.
		initControl();

		initPager();

		initData();
	}

	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so a value can sit inside a '...' literal of the select
		// string, e.g. a'b becomes a''b; null passes through as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 初始化点击事件
	 */
	private void initData() {

		// The header for the first entry is filled here because initPager registers its listener
		// after setCurrentItem, so onPageSelected does not fire for the starting page.
		ModelGradutiondStudentWeekly nowmodle = data.get(showposition);
		// 点评
		if (nowmodle.getPY() != null && !TextUtils.isEmpty(nowmodle.getPY())) {

			tv_estimate.setText(nowmodle.getPY().toString());
			tv_estimate_time.setText(nowmodle.getPYSJ() != null ? nowmodle.getPYSJ().toString() : "");
		} else {
			// With no review text the whole review area is hidden; onPageSelected shows it again
			// for a page that has one.
			rl_estimate.setVisibility(View.GONE);
		}
		// 时间
		tv_time.setText(String.format(getString(R.string.diary_detail_top_time), nowmodle.getKSSJ().toString(), nowmodle
				.getJSSJ().toString()));
		// 左边
		ib_goto_left.setOnClickListener(new View.OnClickListener() {// 左按钮

					@Override
					public void onClick(View v) {
						int i = mPager.getCurrentItem();
						// Page 0 is the first page, so a left tap there only shows the toast.
						if (i > 0) {
							mPager.setCurrentItem(mPager.getCurrentItem() - 1);
						} else {
							DialogUtils.setToast(mContext, "亲，撞墙了哦！");
						}
					}
				});
		// 右边
		ib_goto_right.setOnClickListener(new View.OnClickListener() {// 右按钮

					@Override
					public void onClick(View v) {
						int i = mPager.getCurrentItem();
						// The last valid index is getCount() - 1, so a right tap on the last page
						// only shows the toast.
						if (i < mAdapter.getCount() - 1) {
							mPager.setCurrentItem(mPager.getCurrentItem() + 1);
						} else {
							DialogUtils.setToast(mContext, "亲，撞墙了哦！");
						}
					}
				});
		// 展开箭头
		ib_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// While collapsed, tapping expands the review to 10 lines and
				// shows its time. Tapping again returns to 2 lines.
				if (collapsed) {
					ib_up.setImageResource(R.drawable.ic_arrows_down);
					tv_estimate_time.setVisibility(View.VISIBLE);
					tv_estimate.setMaxLines(10);
				} else {
					ib_up.setImageResource(R.drawable.ic_arrows_up);
					tv_estimate_time.setVisibility(View.GONE);
					tv_estimate.setMaxLines(2);
				}

				// Flips collapsed after each tap so the next tap does the opposite.
				collapsed = !collapsed;
			}
		});

	}

	/**
	 * 初始化控件
	 */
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

	/**
	 * 初始化滑动事件
	 */
	private void initPager() {
		mAdapter = new MyAdapter(mContext, getSupportFragmentManager(), data);
		mPager.setAdapter(mAdapter);

		// This runs before the listener is set, so the jump to the starting entry fires no
		// onPageSelected.
		mPager.setCurrentItem(showposition);

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// A position past the list's end leaves the header as it was and only logs an
				// error.
				if (data.size() > position) {
					
					ModelGradutiondStudentWeekly nowmodle = data.get(position);
					tv_time.setText(String.format(getString(R.string.diary_detail_top_time), nowmodle.getKSSJ()
							.toString(), nowmodle.getJSSJ().toString()));
					// TextUtils.isEmpty treats null as empty, so a null review takes the hiding
					// branch.
					if (!TextUtils.isEmpty(nowmodle.getPY())) {// 如果有点评内容

						// The area may have been hidden by an earlier page without a review, so it
						// is shown again before its text is set.
						if (rl_estimate.getVisibility() == View.GONE) {
							rl_estimate.setVisibility(View.VISIBLE);
						}
						tv_estimate.setText(nowmodle.getPY().toString());
						tv_estimate_time.setText(nowmodle.getPYSJ() != null ? nowmodle.getPYSJ().toString() : "");
					} else {
						if (rl_estimate.getVisibility() == View.VISIBLE) {
							rl_estimate.setVisibility(View.GONE);
						}
					}
				}else{
					mlog.error("周记后台数据size()数量对不上！");
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
				// Collapsing an expanded review when a drag starts keeps collapsed in step with the
				// views, so the next page opens collapsed.
				case ViewPager.SCROLL_STATE_DRAGGING:

					// 收起点评
					if (rl_estimate.getVisibility() == View.VISIBLE) {
						// Only an expanded review is collapsed; an already collapsed one is left
						// alone so the flag does not flip the wrong way.
						if (!collapsed) {
							collapsed = !collapsed;
							ib_up.setImageResource(R.drawable.ic_arrows_up);
							tv_estimate_time.setVisibility(View.GONE);
							tv_estimate.setMaxLines(2);
						}
					}
					break;
				}
			}
		});
	}

	/**
	 * One page per diary entry, showing its week number and content.
	 */
	@SuppressLint("ValidFragment")
	public static class DiaryFragment extends SherlockFragment {

		MyLogger mlog = MyLogger.getInstance();
		int position;
		TextView tv_title, tv_content;
		View v_gone;

		Handler mHandler;
		/**
		 * The empty default is replaced in onCreate when the fragment has arguments.
		 */
		ModelGradutiondStudentWeekly modle = new ModelGradutiondStudentWeekly();

		public DiaryFragment() {
		}

		/**
		 * The entry travels in the arguments bundle under "modle", so a page the fragment manager
		 * restores has it too.
		 */
		static DiaryFragment newInstance(ModelGradutiondStudentWeekly modle) {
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
				modle = (ModelGradutiondStudentWeekly) getArguments().getSerializable("modle");

				// Entries with empty ZJNR or without a comment yet trigger a network fetch.
				if (TextUtils.isEmpty(modle.getZJNR()) || TextUtils.isEmpty(modle.getPY())) {

					// The Handler is made on the thread running onCreate (the main thread), so the
					// runnable the worker posts can touch views.
					mHandler = new Handler();
					new getZJNRService(getActivity(), modle, mHandler).start();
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

			// The title uses the week number ZC through a format string; content shows empty text
			// while ZJNR is null.
			if (modle != null) {
				// 点评
				if(TextUtils.isEmpty(modle.getPY())){
					// v_gone is hidden when the entry has no review.
					v_gone.setVisibility(View.GONE);
				}

				tv_title.setText(String.format(getActivity().getString(R.string.list_item_diary_title), modle.getZC()));
				tv_content.setText(modle.getZJNR() != null ? modle.getZJNR().toString() : "");

			}
		}

		/**
		 * 获取周记内容服务
		 */
		class getZJNRService extends Thread {

			Context mContext;

			/**
			 * 1 means the detail was fetched and stored, 0 means parsing returned null, and -1
			 * means there was no network; the posted callback branches on it.
			 */
			int status = 1;

			Handler handler;

			ModelGradutiondStudentWeekly data;

			public getZJNRService(Context mContext, ModelGradutiondStudentWeekly data, Handler handler) {
				this.data = data;
				this.mContext = mContext;
				this.handler = handler;

			}

			@Override
			public void run() {
				super.run();

				NetworkUtils networkUtils = NetworkUtils.getInstance();
				if (networkUtils.isNetworkConnected(mContext)) {// 有网络

					DealGradutiondStudentWeeklyDetail deal_weekly = new DealGradutiondStudentWeeklyDetail(mContext);
					Map<String, String> map = new HashMap<String, String>();

					// The request is keyed only by the entry's ZJBH.
					map.put("ZJBH", data.getZJBH());
					String url = deal_weekly.getUrl(map);// 拼url

					String xml = deal_weekly.getXml(url);

					mlog.i("周记------>\n" + url + "\n" + xml);

					List<ModelGradutiondStudentWeeklyDetail> details = deal_weekly.parserXml(xml);

					if (details != null) {

						// Only the first parsed detail is used.
						ModelGradutiondStudentWeeklyDetail lookupweekly = details.get(0);
						BLLGradutiondStudentWeekly weeklybll = new BLLGradutiondStudentWeekly();
						// The local row for this user and ZJBH is loaded, given the fetched
						// content, review and review time, and written back with update.
						weeklybll.create(mContext);
						// 获得用户名
						String username = new GetSharedPreferences(mContext).getUsername();
						// 根据用户名和周记标号获得对象
						ModelGradutiondStudentWeekly weekly = weeklybll.select(
								"username='" + escapeSql(username) + "' and ZJBH='" + escapeSql(data.getZJBH()) + "'").get(0);
						// 为周记存学习内容
						weekly.setZJNR(lookupweekly.getZJNR());
						// 存点评内容和时间
						weekly.setPY(lookupweekly.getPY());
						weekly.setPYSJ(lookupweekly.getPYSJ());
						weekly.setTypeCheck("0");
						// 跟新数据库
						weeklybll.update(weekly);
						// 更新Modle
						data.setZJNR(lookupweekly.getZJNR());
						// 更新点评
						data.setPY(lookupweekly.getPY());
						// data is the fragment's modle, so these setters change what the page
						// later shows.
						data.setPYSJ(lookupweekly.getPYSJ());

						data.setTypeCheck("0");
						status = 1;

					} else {
						status = 0;
					}
				} else {// 无网络
					status = -1;
				}

				// The result is handed to the main thread, since views must not be touched from
				// this worker thread.
				handler.post(new Runnable() {

					@Override
					public void run() {

						if (status == 1) {// 一切顺利

							// 点评隐藏
							if(TextUtils.isEmpty(modle.getPY()) && v_gone != null){
								v_gone.setVisibility(View.GONE);
							}
							if (tv_content != null) {
								// 点评内容: only the page on screen sets the shared header; a
								// preloaded neighbour's review shows in onPageSelected.
								GPStudentDiaryDetailActivity a = (GPStudentDiaryDetailActivity) getActivity();
								// shown is true only when this entry's ZJBH equals the ZJBH of the
								// entry at the pager's current item; a detached fragment (null
								// activity) yields false.
								boolean shown = a != null && TextUtils.equals(modle.getZJBH(), a.data.get(a.mPager.getCurrentItem()).getZJBH());
								if (shown && !TextUtils.isEmpty(modle.getPY())) {
									if (a.rl_estimate.getVisibility() == View.GONE) {
										a.rl_estimate.setVisibility(View.VISIBLE);
									}
									a.tv_estimate.setText(modle.getPY().toString());
									a.tv_estimate_time.setText(modle.getPYSJ() != null ? modle.getPYSJ().toString() : "");
								} else if (shown) {
									if (a.rl_estimate.getVisibility() == View.VISIBLE) {
										a.rl_estimate.setVisibility(View.GONE);
									}
								}
								// When ZJNR is still null after the fetch, a prompt to submit the
								// diary is shown in place of the content.
								tv_content.setText(modle.getZJNR() != null ? modle.getZJNR().toString() : "该篇暂无周记，请尽快提交！");
								if (a != null) {
									// With the default getItemPosition, existing pages are kept,
									// so this refresh does not rebuild fragments.
									a.mAdapter.notifyDataSetChanged();
								}
							}
						} else {// 网络出现错误
							// Both 0 (no parsed detail) and -1 (no network) show the same network
							// warning toast.
							Dialog.setToastNetWorkWarn(mContext);
						}
					}
				});

			}

		}
	}

	/**
	 * Page count equals the list size, and each getItem builds a new fragment. Because this is a
	 * state pager adapter, fragments that go off screen are destroyed, and a recreated one gets
	 * its entry back from the arguments bundle.
	 */
	public static class MyAdapter extends FragmentStatePagerAdapter {
		Context mContext;

		List<ModelGradutiondStudentWeekly> data;

		public MyAdapter(Context mContext, FragmentManager fm, List<ModelGradutiondStudentWeekly> data) {
			super(fm);
			this.mContext = mContext;
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Fragment getItem(int position) {
			return DiaryFragment.newInstance(data.get(position));
		}
	}

}
