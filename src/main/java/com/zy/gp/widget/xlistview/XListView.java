/*
 * ListView with pull-to-refresh. A header at the top grows as the user drags down from the first
 * row, and a release past mHeaderHeight holds it open and calls onRefresh once, if a listener is
 * set. The listener's side must call stopRefresh to collapse the header and allow the next pull.
 */
package com.zy.gp.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.gp.R;

/**
 * 下拉刷新的ListView
 */
public class XListView extends ListView {
	private IXListViewListener mListViewListener;
	private View mHeaderContent;
	private TextView tv_hint, tv_time;
	private int mHeaderHeight;// 松开即刷新的高度
	private float mLastY;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		tv_hint = (TextView) header.findViewById(R.id.xlistview_header_hint);
		tv_time = (TextView) header.findViewById(R.id.xlistview_header_time);
		// This is 60 dp in pixels, so at density 2 the release threshold is 120 px.
		mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
		addHeaderView(header, null, false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public boolean isPullRefreshing() {
		return mPullRefreshing;
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		setHeaderHeight(0);
	}

	public void setRefreshTime(String time) {
		tv_time.setText(time);
	}

	private void setHeaderHeight(int height) {
		// Heights below zero are clamped, so dragging up past the top simply leaves the header
		// closed.
		mHeaderContent.getLayoutParams().height = Math.max(height, 0);
		mHeaderContent.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int height = mHeaderContent.getLayoutParams().height;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// A move counts only at the top of the list, and only when it is a downward drag or
			// the header is already open. Returning true keeps the list from scrolling during the
			// drag.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0 && (deltaY > 0 || height > 0)) {
				// The drag is damped by 1.8, so a 90 px finger move grows the header by 50 px.
				height += (int) (deltaY / 1.8f);
				setHeaderHeight(height);
				tv_hint.setText(height > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
				return true;
			}
			break;
		// Any other action, such as up or cancel, ends the drag. Past the threshold a refresh
		// starts; otherwise the header closes, unless a refresh is already running.
		default:
			if (mEnablePullRefresh && !mPullRefreshing && height > mHeaderHeight) {
				mPullRefreshing = true;
				setHeaderHeight(mHeaderHeight);
				tv_hint.setText("正在加载...");
				if (mListViewListener != null) {
					mListViewListener.onRefresh();
				}
			} else if (!mPullRefreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉刷新的监听
	 */
	public interface IXListViewListener {
		public void onRefresh();
	}
}
