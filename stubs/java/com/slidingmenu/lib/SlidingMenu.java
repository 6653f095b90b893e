/*
 * Stand-in for SlidingMenu's SlidingMenu (com.slidingmenu.lib), a library no registry serves: the menu view lies
 * behind the content view and shows when the content slides aside, all but the behind offset of it. toggle() opens
 * or closes the menu, showContent() closes it. The content casts its shadow on the menu, the menu is darkened by the
 * fade degree while it is closing, in TOUCHMODE_FULLSCREEN a sideways drag anywhere on the content slides it, and
 * a tap on the content while the menu shows closes the menu.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SlidingMenu extends ViewGroup {
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private View mContent, mMenu;
	private Drawable mShadow;
	private int mShadowWidth, mBehindOffset, mTouchMode;
	private float mFadeDegree, mDownX, mLastX;
	private boolean mOpen, mDragging;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(View view) {
		removeView(mContent);
		mContent = view;
		addView(view);
	}

	public void setMenu(View view) {
		removeView(mMenu);
		mMenu = view;
		addView(view, 0);
		slideTo(0);
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		mShadow = getResources().getDrawable(resId, null);
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	public void setTouchModeAbove(int mode) {
		mTouchMode = mode;
	}

	/**
	 * Jumps straight to open or closed, whereas the real SlidingMenu's toggle animates the slide
	 * by default.
	 */
	public void toggle() {
		mOpen = !mOpen;
		slideTo(mOpen ? menuWidth() : 0);
	}

	public void showContent() {
		mOpen = false;
		slideTo(0);
	}

	private int menuWidth() {
		return getWidth() - mBehindOffset;
	}

	private void slideTo(float x) {
		if (mContent == null || mMenu == null) {
			return;
		}
		mContent.setTranslationX(Math.max(0, Math.min(x, menuWidth())));
		mMenu.setVisibility(mContent.getTranslationX() > 0 ? VISIBLE : INVISIBLE);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = getDefaultSize(0, widthMeasureSpec), h = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(w, h);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(child == mMenu ? w - mBehindOffset : w, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
		}
		slideTo(mOpen ? menuWidth() : 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = mLastX = x;
			mDragging = false;
			return mOpen && x >= mContent.getTranslationX();
		}
		// Only TOUCHMODE_FULLSCREEN drags here. Any other mode, including the default 0, never
		// slides, while the real library's mode 0, TOUCHMODE_MARGIN, drags from the edge.
		if (ev.getAction() == MotionEvent.ACTION_MOVE && mTouchMode == TOUCHMODE_FULLSCREEN
				&& Math.abs(x - mDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			mDragging = true;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mTouchMode == TOUCHMODE_FULLSCREEN) {
				mDragging = true;
				slideTo(mContent.getTranslationX() + x - mLastX);
				mLastX = x;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mOpen = mDragging ? mContent.getTranslationX() > menuWidth() / 2 : false;
			mDragging = false;
			slideTo(mOpen ? menuWidth() : 0);
			break;
		}
		return true;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean more = super.drawChild(canvas, child, drawingTime);
		if (child == mMenu) {
			float x = mContent.getTranslationX();
			canvas.drawColor(Color.argb((int) (255 * mFadeDegree * (1 - x / menuWidth())), 0, 0, 0));
			if (mShadow != null) {
				mShadow.setBounds((int) x - mShadowWidth, 0, (int) x, getHeight());
				mShadow.draw(canvas);
			}
		}
		return more;
	}
}
