/*
 * Lays a GridView out at the full height of its rows and reports touches that miss every cell to
 * an optional listener. onMeasure gives the superclass an AT_MOST height with a huge size, so
 * every row is laid out instead of scrolled, which suits a grid inside a scrolling parent.
 * onTouchEvent uses pointToPosition to tell a cell hit from a miss.
 */
package com.elvatra.petk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class CanDoBlankGridView extends GridView {

	public CanDoBlankGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CanDoBlankGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CanDoBlankGridView(Context context) {
		this(context, null);
	}


	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by two keeps the size inside the 30 bits a MeasureSpec has for size,
		// because the top two bits hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	// trigger for click on areas without child views
	OnTouchInvalidPositionListener mTouchInvalidPosListener;

	public static interface OnTouchInvalidPositionListener {
		/**
		 * Receives the masked action code from getActionMasked, such as ACTION_DOWN, not the
		 * MotionEvent itself; returning true reports the touch as consumed.
		 */
		boolean onTouchInvalidPosition(int motionEvent);
	}

	public void setOnTouchInvalidPositionListener(
			OnTouchInvalidPositionListener listener) {
		mTouchInvalidPosListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mTouchInvalidPosListener == null) {
			return super.onTouchEvent(event);
		}

		if (!isEnabled()) {
			// A disabled view that is clickable still consumes the touch
			// events, it just doesn't respond to them.
			return isClickable() || isLongClickable();
		}

		if(pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
			// The grid's own handling still runs, but its result is dropped in favour of the
			// listener's.
			super.onTouchEvent(event);
			return mTouchInvalidPosListener
					.onTouchInvalidPosition(event.getActionMasked());
		} else {
			return super.onTouchEvent(event);
		}
	}
}
