/*
 * A custom View that shows progress from 0 to max as an arc over a full ring. Moving a finger over
 * it sets the progress from the touch angle, with fromUser true, between the listener's start and
 * stop tracking calls. setProgress called from code reports fromUser false. The private
 * setProgress is the single place that clamps, redraws and notifies.
 */
package com.normedor.booster.bassbooster.equalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round dial: a ring in the circle colour with the progress drawn over it as an arc, clockwise
 * from the top. The layout may give android:max, android:progress and, as the circle colour,
 * android:color.
 */
public class CircularSeekBar extends View {

	public interface OnCircularSeekBarChangeListener {
		public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);
		public void onStartTrackingTouch(CircularSeekBar seekBar);
		public void onStopTrackingTouch(CircularSeekBar seekBar);
	}

	static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private int max;
	private int progress;
	private OnCircularSeekBarChangeListener listener;
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	/**
	 * attrs is read without a null check, so the view must come from a layout; unset attributes
	 * fall back to 100, 0 and dark grey.
	 */
	public CircularSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		max = attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
		progress = attrs.getAttributeIntValue(ANDROID_NS, "progress", 0);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setColor(attrs.getAttributeIntValue(ANDROID_NS, "color", Color.DKGRAY));
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setColor(Color.rgb(255, 216, 142));
	}

	public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
		this.listener = listener;
	}

	public void setMax(int max) {
		this.max = max;
		// Progress above the new max is lowered here without telling the listener.
		progress = Math.min(progress, max);
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		setProgress(progress, false);
	}

	/** Clamps to 0..max; the listener hears only of a value that changed. */
	private void setProgress(int value, boolean fromUser) {
		value = Math.max(0, Math.min(max, value));
		// With max 100 and progress 100, setProgress(150) clamps to 100, equals the current value,
		// and returns with no callback.
		if (value == progress) {
			return;
		}
		progress = value;
		invalidate();
		if (listener != null) {
			listener.onProgressChanged(this, value, fromUser);
		}
	}

	public void setCircleColor(int color) {
		circlePaint.setColor(color);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// ACTION_DOWN only opens tracking; the progress first changes on the first move.
			if (listener != null) {
				listener.onStartTrackingTouch(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// The angle of the touch, clockwise from the top, as a share of the whole circle
			double angle = Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY());
			if (angle < 0) {
				angle += 2 * Math.PI;
			}
			// Directly below the centre, atan2 gives pi, half the circle, so progress 50 of 100.
			setProgress((int) Math.round(angle / (2 * Math.PI) * max), true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (listener != null) {
				listener.onStopTrackingTouch(this);
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		// The ring is inset by one stroke width from the view's shorter side.
		float stroke = radius / 5;
		circlePaint.setStrokeWidth(stroke);
		progressPaint.setStrokeWidth(stroke);
		oval.set(getWidth() / 2f - radius + stroke, getHeight() / 2f - radius + stroke,
				getWidth() / 2f + radius - stroke, getHeight() / 2f + radius - stroke);
		canvas.drawOval(oval, circlePaint);
		// The arc's sweep divides by max, so the arc is drawn only for a positive max.
		if (max > 0) {
			canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
		}
	}
}
