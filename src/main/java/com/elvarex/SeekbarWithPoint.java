/*
 * Builds a vertical control: a SeekBar layered over a line image, with a row of point images
 * beneath it, one point per step. Nothing exists until init(max) creates the bar, the points and
 * their listener, so init must run before setProgress. Moving the bar repaints the points and
 * forwards each progress change and each touch release to the CommucationSeekBarWithPoint set
 * through setListener. That listener is called with no null check, so it must be set before the
 * bar can move.
 */
package com.elvarex;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.modder.ModUtils;

import java.util.ArrayList;

public class SeekbarWithPoint extends LinearLayout {
    private Context mContext;
    private int max;
    private SeekBar seekBar;
    private LinearLayout linearLayout;
    /**
     * Holds one ImageView per step, in order; index i is shown filled when progress is greater
     * than i.
     */
    private ArrayList<ImageView> arrPointMedia;
    FrameLayout frameLayout;
    /**
     * Receives the bar's progress on every change and the SeekBar itself when a touch ends.
     */
    public interface CommucationSeekBarWithPoint {
        public void onProgressChanged(int progress);
        public void onStopTrackingTouch(SeekBar seekBar);
    }
    private CommucationSeekBarWithPoint commucationSeekBarWithPoint;
    public SeekbarWithPoint(Context context) {
        super(context);
        mContext = context;
    }

    public SeekbarWithPoint(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SeekbarWithPoint(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void init(int max){
        this.max = max;
        this.setOrientation(VERTICAL);
        // The point row added below has weight 1 out of this sum of 2.
        this.setWeightSum(2);
        seekBar = new SeekBar(mContext);
        LinearLayout.LayoutParams paramsSeekbar = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        seekBar.setLayoutParams(paramsSeekbar);

        seekBar.setMax(max);
        seekBar.setProgressDrawable(mContext.getResources()
                        .getDrawable(ModUtils.getIdDrawable(mContext,"seekbar_progress"))
        );
        seekBar.setThumb(mContext.getResources()
                        .getDrawable(ModUtils.getIdDrawable(mContext,"mode_2"))
        );
        linearLayout = new LinearLayout(mContext);
        LayoutParams paramsLinearPoint = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsLinearPoint.weight = 1;
        paramsLinearPoint.gravity = Gravity.LEFT;
        paramsLinearPoint.leftMargin = 20;
        linearLayout.setLayoutParams(paramsLinearPoint);
        arrPointMedia = new ArrayList<>();
        // Exactly max points are made, so any progress from 0 to max maps onto this list without
        // going past its end.
        for (int i=0; i<max; i++){
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(ModUtils.getIdDrawable(mContext,"squ_un"));
            LayoutParams paramsImage = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            paramsImage.gravity = Gravity.RIGHT;

            imageView.setLayoutParams(paramsImage);
            arrPointMedia.add(imageView);
        }
        for (int i=0; i<arrPointMedia.size(); i++){
            linearLayout.addView(arrPointMedia.get(i));
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Points up to the current progress are filled, the rest are empty
                for (int i=0; i<progress; i++){
                    arrPointMedia.get(i).setImageResource(ModUtils.getIdDrawable(mContext,"squ"));
                }

                // For example, with max 5 and progress 3, points 0 to 2 show squ and points 3 and
                // 4 show squ_un; progress 0 leaves every point empty.
                for (int i=progress; i<arrPointMedia.size(); i++){
                    arrPointMedia.get(i).setImageResource(ModUtils.getIdDrawable(mContext,"squ_un"));
                }

                commucationSeekBarWithPoint.onProgressChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                commucationSeekBarWithPoint.onStopTrackingTouch(seekBar);
            }
        });
        frameLayout = new FrameLayout(mContext);
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(ModUtils.getIdDrawable(mContext,"line"));
        FrameLayout.LayoutParams paramsImage = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        paramsImage.leftMargin = 10;
        paramsImage.rightMargin = 10;
        imageView.setLayoutParams(paramsImage);
        // Index 0 puts the line image under the seekBar at index 1, so the bar and its thumb draw
        // on top of the line.
        frameLayout.addView(imageView, 0);
        frameLayout.addView(seekBar, 1);
        // The frame is added first, so the bar sits above the point row in this vertical layout.
        addView(frameLayout);
        addView(linearLayout);
    }
    public void setProgress(int progress){
        seekBar.setProgress(progress);
    }
    public int getMax() {
        return max;
    }
    /**
     * Only the stored value changes; the bar's range and the number of points keep what init
     * built.
     */
    public void setMax(int max){
        this.max = max;
    }

    public void setListener(CommucationSeekBarWithPoint commucationSeekBarWithPoint){
        this.commucationSeekBarWithPoint = commucationSeekBarWithPoint;
    }
}
