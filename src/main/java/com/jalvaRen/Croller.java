/*
 * A custom View that draws a knob with a progress arc and turns touch into either progress or a
 * click. A touch that stays within the touch slop ends as a click through performClick and
 * CommucationCroller. Once a touch moves farther, each move sets the progress from its angle.
 * setProgress clamps the value, reports it to OnCrollerChangeListener at once, and animates
 * drawnProgress towards it, which is the value onDraw paints.
 */
package com.jalvaRen;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A round knob. Dragging around it sets the progress from the angle, clockwise from the top; a
 * tap on it calls the CommucationCroller. The drawn knob turns to a new progress over
 * khoangCachTimeXoay milliseconds.
 */
public class Croller extends View {

    public interface CommucationCroller {
        void onClickBooster();
    }

    private int max = 100;
    private int progress;
    /**
     * The value onDraw paints; the animator in setProgress moves it towards progress, so partway
     * through a turn it lies between the old and new values.
     */
    private float drawnProgress;
    private int khoangCachTimeXoay;
    private ValueAnimator animator;
    private OnCrollerChangeListener onCrollerChangeListener;
    private CommucationCroller commucationCroller;
    private float downX, downY;
    /**
     * Set once a move passes the touch slop and kept until the next ACTION_DOWN, so a drag never
     * ends as a click.
     */
    private boolean dragging;
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public Croller(Context context, AttributeSet attrs) {
        super(context, attrs);
        knobPaint.setColor(Color.DKGRAY);
        arcPaint.setColor(Color.rgb(255, 216, 142));
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        // A running turn is cancelled so that only one animator writes drawnProgress; the new one
        // starts from wherever the knob is drawn now.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(drawnProgress, this.progress);
        animator.setDuration(khoangCachTimeXoay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                drawnProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        // The listener hears every call, including repeats of the same value and every step of a
        // drag.
        if (onCrollerChangeListener != null) {
            onCrollerChangeListener.onProgressChanged(this, this.progress);
        }
    }

    public void setOnCrollerChangeListener(OnCrollerChangeListener onCrollerChangeListener) {
        this.onCrollerChangeListener = onCrollerChangeListener;
    }

    public void setListener(CommucationCroller commucationCroller) {
        this.commucationCroller = commucationCroller;
    }

    /** The time in ms that the drawn knob takes to turn to a new progress. */
    public void setKhoangCachTimeXoay(int khoangCachTimeXoay) {
        this.khoangCachTimeXoay = khoangCachTimeXoay;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    // atan2(dx, -dy) measures clockwise from the top: a touch straight right of
                    // centre gives pi/2, so progress 25 of 100, and straight left gives -pi/2,
                    // turned into 3pi/2 below, so 75.
                    double angle = Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY());
                    if (angle < 0) {
                        angle += 2 * Math.PI;
                    }
                    setProgress((int) Math.round(angle / (2 * Math.PI) * max));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                break;
            default:
                break;
        }
        // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        // super.performClick runs any OnClickListener and sends the accessibility event before the
        // booster callback.
        super.performClick();
        if (commucationCroller != null) {
            commucationCroller.onClickBooster();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 200 px square view: radius 100, stroke 12.5, the knob drawn with radius 75, and
        // the arc centred on a circle of radius 87.5.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float stroke = radius / 8;
        arcPaint.setStrokeWidth(stroke);
        textPaint.setTextSize(radius / 3);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - stroke * 2, knobPaint);
        oval.set(getWidth() / 2f - radius + stroke, getHeight() / 2f - radius + stroke,
                getWidth() / 2f + radius - stroke, getHeight() / 2f + radius - stroke);
        canvas.drawArc(oval, -90, 360f * drawnProgress / max, false, arcPaint);
        // The baseline sits radius/9 below the centre so that text of size radius/3 looks roughly
        // centred.
        canvas.drawText("BOOST", getWidth() / 2f, getHeight() / 2f + radius / 9, textPaint);
    }
}
