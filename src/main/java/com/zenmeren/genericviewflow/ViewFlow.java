package com.zenmeren.genericviewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * Shows the views of an adapter one at a time, each as wide as this view, and swipes
 * horizontally between them. Only the view shown and sideBuffer views on each side are kept.
 * A ViewSwitchListener, and the FlowIndicator, hear of each switch.
 */
public class ViewFlow extends AdapterView<Adapter> {

	private static final int SNAP_VELOCITY = 1000;
	private static final int INVALID_SCREEN = -1;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	/**
	 * Told when a view becomes the one shown.
	 */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private int mSideBuffer = 2;
	private Adapter mAdapter;
	private DataSetObserver mDataSetObserver;
	private ArrayList<View> mLoadedViews = new ArrayList<View>();
	/** Adapter position of mLoadedViews.get(0). */
	private int mFirstPosition;
	/** Adapter position of the view shown. */
	private int mCurrentPosition;
	private int mNextScreen = INVALID_SCREEN;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchState = TOUCH_STATE_REST;
	private float mLastMotionX;
	private float mLastMotionY;
	private int mTouchSlop;
	private int mMaximumVelocity;

	private ViewSwitchListener mViewSwitchListener;
	private FlowIndicator mIndicator;

	public ViewFlow(Context context) {
		super(context);
		init();
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewFlow);
		mSideBuffer = a.getInt(R.styleable.ViewFlow_sidebuffer, 2);
		a.recycle();
		init();
	}

	private void init() {
		mScroller = new Scroller(getContext());
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	// ADAPTER ----------------------------------------------------------------------------

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		setAdapter(adapter, 0);
	}

	public void setAdapter(Adapter adapter, int initialPosition) {
		if (mAdapter != null && mDataSetObserver != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mDataSetObserver = new DataSetObserver() {
				@Override
				public void onChanged() {
					dataSetChanged();
				}

				@Override
				public void onInvalidated() {
					dataSetChanged();
				}
			};
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		setSelection(initialPosition);
	}

	private void dataSetChanged() {
		reloadViews(mCurrentPosition, true);
		// The indicator counts the views again
		if (mIndicator != null) {
			mIndicator.onSwitched(getSelectedView(), mCurrentPosition);
		}
	}

	public int getViewsCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	public int getSelectedItemPosition() {
		return mCurrentPosition;
	}

	@Override
	public View getSelectedView() {
		int index = mCurrentPosition - mFirstPosition;
		return index >= 0 && index < mLoadedViews.size() ? mLoadedViews.get(index) : null;
	}

	/**
	 * Shows the view of the given position at once, without scrolling.
	 */
	@Override
	public void setSelection(int position) {
		stopScroll();
		reloadViews(position, true);
		notifySwitched();
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		mViewSwitchListener = listener;
	}

	public void setFlowIndicator(FlowIndicator indicator) {
		mIndicator = indicator;
		mIndicator.setViewFlow(this);
	}

	/**
	 * Loads the views of position and its side buffer. Views already loaded for a position are
	 * kept as they are unless rebind is true; the others are given back to the adapter for reuse.
	 */
	private void reloadViews(int position, boolean rebind) {
		int count = getViewsCount();
		ArrayList<View> oldViews = mLoadedViews;
		int oldFirst = mFirstPosition;
		mLoadedViews = new ArrayList<View>();
		removeAllViewsInLayout();
		if (count == 0) {
			mCurrentPosition = 0;
			mFirstPosition = 0;
			requestLayout();
			return;
		}
		mCurrentPosition = Math.max(0, Math.min(position, count - 1));
		mFirstPosition = Math.max(0, mCurrentPosition - mSideBuffer);
		int last = Math.min(count - 1, mCurrentPosition + mSideBuffer);

		View[] kept = new View[last - mFirstPosition + 1];
		ArrayList<View> spare = new ArrayList<View>();
		for (int i = 0; i < oldViews.size(); i++) {
			int oldPosition = oldFirst + i;
			if (oldPosition >= mFirstPosition && oldPosition <= last) {
				kept[oldPosition - mFirstPosition] = oldViews.get(i);
			} else {
				spare.add(oldViews.get(i));
			}
		}
		for (int p = mFirstPosition; p <= last; p++) {
			View convertView = kept[p - mFirstPosition];
			if (convertView == null && !spare.isEmpty()) {
				convertView = spare.remove(spare.size() - 1);
			} else if (convertView != null && !rebind) {
				addChild(convertView);
				continue;
			}
			addChild(mAdapter.getView(p, convertView, this));
		}
		requestLayout();
		scrollToCurrent();
	}

	private void addChild(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		mLoadedViews.add(child);
		addViewInLayout(child, -1, params, true);
	}

	private void scrollToCurrent() {
		scrollTo((mCurrentPosition - mFirstPosition) * getWidth(), 0);
	}

	private void notifySwitched() {
		View view = getSelectedView();
		if (view == null) {
			return;
		}
		if (mIndicator != null) {
			mIndicator.onSwitched(view, mCurrentPosition);
		}
		if (mViewSwitchListener != null) {
			mViewSwitchListener.onSwitched(view, mCurrentPosition);
		}
	}

	// LAYOUT -----------------------------------------------------------------------------

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = heightMode == MeasureSpec.EXACTLY ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), heightMode);
		int maxHeight = 0;
		for (View child : mLoadedViews) {
			child.measure(childWidthSpec, childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
				: resolveSize(Math.max(maxHeight, getSuggestedMinimumHeight()), heightMeasureSpec);
		setMeasuredDimension(width, height);
		if (heightMode != MeasureSpec.EXACTLY) {
			// The views fill the height that this view takes
			childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			for (View child : mLoadedViews) {
				child.measure(childWidthSpec, childHeightSpec);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (View child : mLoadedViews) {
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		if (mNextScreen == INVALID_SCREEN && mTouchState == TOUCH_STATE_REST) {
			scrollToCurrent();
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null) {
			int offset = mFirstPosition * getWidth();
			mIndicator.onScrolled(h + offset, v, oldh + offset, oldv);
		}
	}

	// SCROLL -----------------------------------------------------------------------------

	/**
	 * One frame of the scroll that snapToScreen started; the switch happens when it ends.
	 */
	private final Runnable mScrollStep = new Runnable() {
		@Override
		public void run() {
			if (mScroller.computeScrollOffset()) {
				scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
				postOnAnimation(this);
			} else if (mNextScreen != INVALID_SCREEN) {
				int position = mFirstPosition + mNextScreen;
				mNextScreen = INVALID_SCREEN;
				if (position != mCurrentPosition) {
					reloadViews(position, false);
					notifySwitched();
				} else {
					scrollToCurrent();
				}
			}
		}
	};

	/**
	 * Stops a scroll that is running, where it is, without switching.
	 */
	private void stopScroll() {
		removeCallbacks(mScrollStep);
		mScroller.forceFinished(true);
		mNextScreen = INVALID_SCREEN;
	}

	/**
	 * Scrolls to the loaded view of the given index; the switch happens when the scroll ends.
	 */
	private void snapToScreen(int screen) {
		if (mLoadedViews.isEmpty()) {
			return;
		}
		screen = Math.max(0, Math.min(screen, mLoadedViews.size() - 1));
		stopScroll();
		mNextScreen = screen;
		int newX = screen * getWidth();
		int delta = newX - getScrollX();
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		postOnAnimation(mScrollStep);
	}

	private void snapToDestination() {
		int width = getWidth();
		if (width > 0) {
			snapToScreen((getScrollX() + width / 2) / width);
		}
	}

	// TOUCH ------------------------------------------------------------------------------

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getViewsCount() == 0) {
			return false;
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			mLastMotionY = ev.getY();
			// A scroll still running is caught by this touch
			mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			if (mTouchState == TOUCH_STATE_SCROLLING) {
				stopScroll();
				startTracking(ev);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mLastMotionX);
			float dy = Math.abs(ev.getY() - mLastMotionY);
			if (dx > mTouchSlop && dx > dy) {
				mTouchState = TOUCH_STATE_SCROLLING;
				mLastMotionX = ev.getX();
				startTracking(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTouchState = TOUCH_STATE_REST;
			break;
		}
		return mTouchState == TOUCH_STATE_SCROLLING;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getViewsCount() == 0) {
			return false;
		}
		startTracking(ev);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			stopScroll();
			mLastMotionX = ev.getX();
			mTouchState = TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mTouchState == TOUCH_STATE_SCROLLING) {
				int deltaX = (int) (mLastMotionX - ev.getX());
				mLastMotionX = ev.getX();
				int maxX = (mLoadedViews.size() - 1) * getWidth();
				int newX = Math.max(0, Math.min(getScrollX() + deltaX, maxX));
				scrollTo(newX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mTouchState == TOUCH_STATE_SCROLLING) {
				mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				int velocityX = (int) mVelocityTracker.getXVelocity();
				int currentScreen = mCurrentPosition - mFirstPosition;
				if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
					snapToScreen(currentScreen - 1);
				} else if (velocityX < -SNAP_VELOCITY && currentScreen < mLoadedViews.size() - 1) {
					snapToScreen(currentScreen + 1);
				} else {
					snapToDestination();
				}
			}
			stopTracking();
			break;
		case MotionEvent.ACTION_CANCEL:
			snapToDestination();
			stopTracking();
			break;
		}
		return true;
	}

	private void startTracking(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
	}

	private void stopTracking() {
		mTouchState = TOUCH_STATE_REST;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

}
