package com.zenmeren.genericviewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one circle for each view of a ViewFlow, and a filled circle over the one shown, which
 * follows the flow while it scrolls. With fadeOut (milliseconds) the indicator hides that long
 * after the flow stops, and shows again when it moves.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	private static final int STYLE_STROKE = 0;
	private static final int STYLE_FILL = 1;

	private float radius = 4;
	private float spacing;
	private boolean centered = false;
	private int fadeOutTime = 0;
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private ViewFlow viewFlow;
	private int currentScroll = 0;
	private int flowWidth = 0;

	private final Runnable fadeOut = new Runnable() {
		@Override
		public void run() {
			animate().alpha(0f).setDuration(300);
		}
	};

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		radius = a.getDimension(R.styleable.CircleFlowIndicator_radius, 4 * density);
		spacing = a.getDimension(R.styleable.CircleFlowIndicator_spacing, 2 * radius);
		centered = a.getBoolean(R.styleable.CircleFlowIndicator_centered, false);
		fadeOutTime = a.getInt(R.styleable.CircleFlowIndicator_fadeOut, 0);
		setPaints(a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF),
				a.getInt(R.styleable.CircleFlowIndicator_activeType, STYLE_FILL),
				a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x44FFFFFF),
				a.getInt(R.styleable.CircleFlowIndicator_inactiveType, STYLE_STROKE));
		a.recycle();
	}

	private void setPaints(int activeColor, int activeType, int inactiveColor, int inactiveType) {
		activePaint.setColor(activeColor);
		activePaint.setStyle(activeType == STYLE_STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
		inactivePaint.setColor(inactiveColor);
		inactivePaint.setStyle(inactiveType == STYLE_FILL ? Paint.Style.FILL : Paint.Style.STROKE);
	}

	private int getCount() {
		return viewFlow != null ? viewFlow.getViewsCount() : 0;
	}

	/** Distance between the centres of two circles. */
	private float getStep() {
		return 2 * radius + spacing;
	}

	private float getFirstCenterX() {
		int count = getCount();
		float contentWidth = count * 2 * radius + Math.max(0, count - 1) * spacing;
		float left = getPaddingLeft();
		if (centered) {
			left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2;
		}
		return left + radius;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float x0 = getFirstCenterX();
		float cy = getPaddingTop() + radius;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(x0 + i * getStep(), cy, radius, inactivePaint);
		}
		float position = flowWidth > 0 ? (float) currentScroll / flowWidth : (viewFlow != null ? viewFlow.getSelectedItemPosition() : 0);
		canvas.drawCircle(x0 + position * getStep(), cy, radius, activePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * spacing + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	// FlowIndicator ---------------------------------------------------------------------

	@Override
	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		flowWidth = view.getWidth();
		currentScroll = view.getSelectedItemPosition() * flowWidth;
		requestLayout();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		currentScroll = h;
		flowWidth = viewFlow != null ? viewFlow.getWidth() : flowWidth;
		showThenFade();
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		// The count may have changed with the adapter
		requestLayout();
		invalidate();
	}

	private void showThenFade() {
		if (fadeOutTime > 0) {
			removeCallbacks(fadeOut);
			animate().cancel();
			setAlpha(1f);
			postDelayed(fadeOut, fadeOutTime);
		}
	}

}
