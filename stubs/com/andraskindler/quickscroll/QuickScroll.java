package com.andraskindler.quickscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * Stand-in for the outside quick scroll library, which no registry here serves: a strip beside a
 * list. Touched at a height, it scrolls the list to the row at that height, as the Scrollable
 * maps it, and shows that row's indicator until the touch ends.
 */
public class QuickScroll extends View {

	private ListView listView;
	private Scrollable scrollable;
	private int fixedSize = Integer.MAX_VALUE;
	private String indicator;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public QuickScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** type and style pick among the library's looks; this stand-in has one look. */
	public void init(int type, ListView list, Scrollable scrollable, int style) {
		this.listView = list;
		this.scrollable = scrollable;
	}

	/** The most characters of an indicator that are shown. */
	public void setFixedSize(int size) {
		fixedSize = size;
	}

	public void setTextSize(int unit, float size) {
		paint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listView == null || listView.getAdapter() == null) {
			return false;
		}
		int count = listView.getAdapter().getCount();
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || count == 0) {
			indicator = null;
		} else {
			int row = Math.max(0, Math.min(count - 1, (int) (event.getY() / getHeight() * count)));
			listView.setSelection(scrollable.getScrollPosition(row, 0));
			indicator = scrollable.getIndicatorForPosition(row, 0);
			indicator = indicator.substring(0, Math.min(fixedSize, indicator.length()));
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0x40ffffff);
		if (indicator != null) {
			canvas.drawText(indicator, getWidth() / 2f, getHeight() / 2f, paint);
		}
	}
}
