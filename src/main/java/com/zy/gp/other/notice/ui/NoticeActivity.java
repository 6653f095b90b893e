/*
 * Two-page notice screen: a ViewPager holds CollegeFragment at page 0 and DepartmentFragment at
 * page 1, and two tab labels stay in step with it. A tab click only moves the pager, and the
 * pager's page-change callback then marks the tab. Swiping and clicking therefore both end in
 * selectTab.
 */
package com.zy.gp.other.notice.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zy.gp.R;
import com.zy.gp.mm.ui.base.FragmentBaseActivity;
import com.zy.gp.other.notice.frame.CollegeFragment;
import com.zy.gp.other.notice.frame.DepartmentFragment;

/**
 * 通知：学院通知、系部通知两页
 */
public class NoticeActivity extends FragmentBaseActivity implements View.OnClickListener {
	private ViewPager mPager;
	private TextView tv_college, tv_department;

	public NoticeActivity() {
		super("通知");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		mPager = (ViewPager) findViewById(R.id.vp_notice);
		tv_college = (TextView) findViewById(R.id.tv_college);
		tv_department = (TextView) findViewById(R.id.tv_department);
		tv_college.setOnClickListener(this);
		tv_department.setOnClickListener(this);
		mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter asks for a page only when it has not created that fragment
				// yet, so each page's fragment is built once and then reused.
				return position == 0 ? new CollegeFragment() : new DepartmentFragment();
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// onPageSelected does not fire for the page shown at start, so the first tab is marked
		// here.
		selectTab(0);
	}

	@Override
	public void onClick(View v) {
		mPager.setCurrentItem(v == tv_college ? 0 : 1);
	}

	private void selectTab(int position) {
		tv_college.setSelected(position == 0);
		tv_department.setSelected(position == 1);
	}
}
