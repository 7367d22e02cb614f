/*
 * Robolectric tests of MainActivity's per-stream bars, its Croller knob and its booster button.
 * setUp gives every media source a fixed length and sets the four streams to volume 2, so the bars
 * start at 2. Views are found by name through ModUtils.findViewId. seekBar and filledPoints rely
 * on SeekbarWithPoint's child layout: child 0 is a FrameLayout whose child 1 is the SeekBar, and
 * child 1 is a LinearLayout of point images. ringing reads the activity's private mPlayer.
 */
package com.sdsmdg.harjot.jalvaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.elvarex.SeekbarWithPoint;
import com.jalvaRen.Croller;
import com.modder.ModUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * These are the streams set to 2 before each test and expected at their maximum after the knob
	 * boosts them.
	 */
	static final int[] STREAMS = { AudioManager.STREAM_MUSIC, AudioManager.STREAM_SYSTEM,
			AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_ALARM };
	AudioManager audio;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		for (int stream : STREAMS) {
			// Flag 0 shows no volume UI; 2 is the progress each bar should show at start.
			audio.setStreamVolume(stream, 2, 0);
		}
	}

	MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	SeekbarWithPoint bar(MainActivity activity, String name) {
		return activity.findViewById(ModUtils.findViewId(activity, name));
	}

	static SeekBar seekBar(SeekbarWithPoint bar) {
		return (SeekBar) ((FrameLayout) bar.getChildAt(0)).getChildAt(1);
	}

	static int filledPoints(SeekbarWithPoint bar) {
		LinearLayout points = (LinearLayout) bar.getChildAt(1);
		int squ = ModUtils.getIdDrawable(bar.getContext(), "squ");
		int filled = 0;
		for (int i = 0; i < points.getChildCount(); i++) {
			// A point counts as filled when its image was made from the "squ" drawable, which the
			// Robolectric shadow records.
			if (shadowOf(((ImageView) points.getChildAt(i)).getDrawable()).getCreatedFromResId() == squ) {
				filled++;
			}
		}
		return filled;
	}

	boolean ringing(MainActivity activity) {
		return ((MediaPlayer) ReflectionHelpers.getField(activity, "mPlayer")).isPlaying();
	}

	@Test
	public void barsShowEachStreamAndReleaseSetsIt() {
		MainActivity activity = start();
		SeekbarWithPoint media = bar(activity, "seekbarWithPoint_media");
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), seekBar(media).getMax());
		assertEquals(2, seekBar(media).getProgress());

		SeekBar notification = seekBar(bar(activity, "seekbarWithPoint_notification"));
		notification.setProgress(4);
		// setProgress alone does not end a drag, so the listener's onStopTrackingTouch is called
		// to act as a release. Setting the notification bar also sets the system stream, as the
		// next assert shows.
		shadowOf(notification).getOnSeekBarChangeListener().onStopTrackingTouch(notification);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_SYSTEM));

		seekBar(media).setProgress(5);
		shadowOf(seekBar(media)).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar(media));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Releasing the media bar leaves mPlayer playing.
		assertTrue(ringing(activity));

		// A second tap turns the knob no faster: a step each 200 ms in its first quarter
		activity.findViewById(ModUtils.findViewId(activity, "btn_booster_all")).performClick();
		activity.findViewById(ModUtils.findViewId(activity, "btn_booster_all")).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(5, ((Croller) activity.findViewById(ModUtils.findViewId(activity, "croller"))).getProgress());
	}

	@Test
	public void tappingTheKnobBoostsEveryStream() {
		MainActivity activity = start();
		Croller croller = activity.findViewById(ModUtils.findViewId(activity, "croller"));
		// A down and an up at the same point make a tap. After 1 s the knob is partway, and after
		// 30 s more it has reached the max, every stream is at its maximum and all the alarm bar's
		// points are filled.
		croller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		croller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(croller.getProgress() > 0 && croller.getProgress() < croller.getMax());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(croller.getMax(), croller.getProgress());
		for (int stream : STREAMS) {
			assertEquals(audio.getStreamMaxVolume(stream), audio.getStreamVolume(stream));
		}
		assertTrue(ringing(activity));
		assertEquals(seekBar(bar(activity, "seekbarWithPoint_alarm")).getMax(),
				filledPoints(bar(activity, "seekbarWithPoint_alarm")));
	}

	@Test
	public void draggingTheKnobSetsItsProgressWithoutBoosting() {
		MainActivity activity = start();
		Croller croller = activity.findViewById(ModUtils.findViewId(activity, "croller"));
		float w = croller.getWidth(), h = croller.getHeight();
		// Moving from the top centre to the right centre is a quarter turn, so max/4. The 5 s of
		// idle would show a running boost, and the progress staying at max/4 shows that none
		// started.
		croller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 2, 0, 0));
		croller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, w, h / 2, 0));
		croller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, w, h / 2, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(croller.getMax() / 4, croller.getProgress());
	}

	@Test
	public void pointsAreFilledUpToTheProgress() {
		MainActivity activity = start();
		SeekbarWithPoint media = bar(activity, "seekbarWithPoint_media");
		// The bar has one point image for each step up to its max.
		assertEquals(seekBar(media).getMax(), ((LinearLayout) media.getChildAt(1)).getChildCount());
		assertEquals(2, filledPoints(media));
		media.setProgress(5);
		assertEquals(5, filledPoints(media));
		// Lowering the progress to 1 unfills the points above it.
		media.setProgress(1);
		assertEquals(1, filledPoints(media));
	}
}
