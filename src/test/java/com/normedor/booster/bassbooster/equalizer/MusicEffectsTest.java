/*
 * Robolectric tests of the MusicEffects screen and its CircularSeekBar dials. Before each test,
 * setUp binds the real service, adds one song, stores its id in the static AudioFile.id and has
 * the service play it, so service.mPlayer exists before the activity starts. Tests then move the
 * dials, either by touch through the window or with setProgress, and check the service's
 * virtualizer and bass boost, the shared jarXm.equalizer, the player's channel volumes, toasts and
 * started intents. The drag, touch and circleColor helpers carry these checks.
 */
package com.normedor.booster.bassbooster.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Spinner;

import com.example.jarxm.jarXm;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MusicEffectsTest {

	MusicService service;
	MusicEffects effects;

	@Before
	public void setUp() {
		service = Host.bindMusicService();
		// This must run before processPlayNowRequest, and assertVolumes later reads the player
		// that this request leaves in service.mPlayer.
		AudioFile.id = Host.addSong("Song", "Artist", 1000);
		service.processPlayNowRequest();
	}

	MusicEffects start() {
		// setup() takes the activity through create, start, resume and visible, so views are
		// inflated and laid out before a test touches them.
		return Robolectric.buildActivity(MusicEffects.class).setup().get();
	}

	CircularSeekBar dial(int id) {
		return effects.findViewById(id);
	}

	static void touch(CircularSeekBar dial, int action, float x, float y) {
		// The coordinates are in the dial's own frame, because the event goes straight to the dial
		// and skips the window's hit testing that drag uses.
		dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	int circleColor(CircularSeekBar dial) {
		// circlePaint is private, so it is read by reflection; its colour holds the alpha that the
		// balance test checks.
		return ((Paint) ReflectionHelpers.getField(dial, "circlePaint")).getColor();
	}

	void assertVolumes(float left, float right) {
		ShadowMediaPlayer player = shadowOf(service.mPlayer);
		assertEquals(left, player.getLeftVolume(), 0.001);
		assertEquals(right, player.getRightVolume(), 0.001);
	}

	Intent next() {
		return shadowOf(effects).getNextStartedActivity();
	}

	/** Touches the window where the dial with this id lies, at a share of its width and height. */
	void drag(int id, int action, float x, float y) {
		CircularSeekBar dial = dial(id);
		int[] at = new int[2];
		dial.getLocationInWindow(at);
		// Going through the decor view makes the touch pass the window's normal dispatch, so it
		// reaches whichever view lies at that point. A share of 0.5, 0.01 on a dial at 100,200 of
		// size 300 by 300 lands at 250,203, the top centre.
		effects.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
				at[0] + x * dial.getWidth(), at[1] + y * dial.getHeight(), 0));
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void dialsSetTheEffectsAndButtonsLeadOn() {
		effects = start();
		// With no wired headset, touching the virtualizer shows the headphone hint. Moving from
		// the top centre to the right edge is a quarter turn, which the asserts expect as 250 on
		// both the dial and the effect.
		drag(R.id.virtualizer, MotionEvent.ACTION_DOWN, 0.5f, 0.01f);
		assertEquals(effects.getString(R.string.headphonetoast), ShadowToast.getTextOfLatestToast());
		drag(R.id.virtualizer, MotionEvent.ACTION_MOVE, 0.99f, 0.5f);
		assertTrue(MusicService.virtualizer.getEnabled());
		assertEquals(250, MusicService.virtualizer.getRoundedStrength());
		assertEquals(250, dial(R.id.virtualizer).getProgress());

		drag(R.id.bass_boost, MotionEvent.ACTION_DOWN, 0.5f, 0.01f);
		// Top to bottom is a half turn, so 500. getBand takes milliHertz, so 8000000 is the band
		// holding 8 kHz, and the test expects it cut to -1000 millibels.
		drag(R.id.bass_boost, MotionEvent.ACTION_MOVE, 0.5f, 0.99f);
		assertTrue(MusicService.bassBoost.getEnabled());
		assertEquals(500, MusicService.bassBoost.getRoundedStrength());
		assertEquals(-1000, jarXm.equalizer.getBandLevel(jarXm.equalizer.getBand(8000000)));
		assertEquals(500, dial(R.id.bass_boost).getProgress());

		// With headphones on, no hint is shown
		((AudioManager) effects.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
		// Clearing earlier toasts lets the count reflect only what the next touch shows.
		ShadowToast.reset();
		drag(R.id.bass_boost, MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
		assertEquals(0, ShadowToast.shownToastCount());

		// arrHall entry, its preset (-1: kept) and the band at that frequency with its level
		int[][] halls = { { 1, 3, 2000000, 0 }, { 2, 3, 2000000, 700 }, { 3, 5, 500000, 500 },
				{ 4, -1, 2000000, -700 }, { 5, -1, 2000000, -900 }, { 0, 0, 0, 0 } };
		Spinner hall = effects.findViewById(R.id.spinner1);
		assertEquals(6, hall.getCount());
		for (int[] h : halls) {
			hall.setSelection(h[0]);
			// The Spinner posts its item-selected callback to the main looper, so idle runs it
			// before the asserts.
			shadowOf(Looper.getMainLooper()).idle();
			if (h[1] >= 0) {
				assertEquals(h[1], jarXm.equalizer.getCurrentPreset());
			}
			if (h[0] > 0) {
				assertEquals(h[3], jarXm.equalizer.getBandLevel(jarXm.equalizer.getBand(h[2])));
			}
		}

		effects.findViewById(R.id.ibAppLogo).performClick();
		// A null here also proves that no earlier intent is still queued, since each next() call
		// removes the intent it returns.
		assertNull(next());
		effects.findViewById(R.id.gifttt).performClick();
		assertEquals(PrizeActivity.class.getName(), next().getComponent().getClassName());
		effects.findViewById(R.id.themebtn).performClick();
		assertEquals(Intent.ACTION_VIEW, next().getAction());
		effects.findViewById(R.id.gotoequa).performClick();
		Intent equalizer = next();
		assertEquals(FirstActivity.class.getName(), equalizer.getComponent().getClassName());
		// The flags must equal CLEAR_TOP exactly; any further flag fails this check.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, equalizer.getFlags());
		effects.onBackPressed();
		assertEquals(FirstActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(effects.isFinishing());
	}

	@Test
	public void warningShowsWhenTheEffectsCannotBeSet() {
		// The shared equalizer is released before the activity starts, so setting the effects
		// fails and the warning dialog is expected.
		jarXm.equalizer.release();
		effects = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(effects.getString(R.string.warning), shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idle runs work posted by the button before the test checks that the task moved to the
		// back.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(effects).isTaskMovedToBack());
	}

	@Test
	public void balanceSplitsTheChannelsUnlessMonoIsOn() {
		effects = start();
		CircularSeekBar balance = dial(R.id.balance1);
		// Below 500 the right channel is scaled by progress/500, so 250 gives 0.5 and 0 gives 0.
		// Above 500 the left is scaled by (1000 - progress)/500, so 750 gives 0.5. The alpha of
		// the balance0 circle falls with it, 0x7f at 250.
		balance.setProgress(250);
		assertVolumes(1f, 0.5f);
		assertEquals(0x7fffd88e, circleColor(dial(R.id.balance0)));
		balance.setProgress(750);
		assertVolumes(0.5f, 1f);
		// A one digit alpha is padded to two
		balance.setProgress(0);
		assertVolumes(1f, 0f);
		assertEquals(0x00ffd88e, circleColor(dial(R.id.balance0)));

		// With mono on, both channels stay at 1 and the balance0 colour is left unchanged. The
		// progress of 1000 is still kept, so turning mono off gives 0 on the left and 1 on the
		// right.
		effects.findViewById(R.id.monobtn).performClick();
		assertVolumes(1f, 1f);
		balance.setProgress(1000);
		assertVolumes(1f, 1f);
		assertEquals(0x00ffd88e, circleColor(dial(R.id.balance0)));
		effects.findViewById(R.id.monobtn).performClick();
		assertVolumes(0f, 1f);
	}

	@Test
	public void dialsAndMonoWorkBeforeTheServiceConnects() {
		Application app = RuntimeEnvironment.getApplication();
		// An unbindable service never connects, so the dials and the mono button run with no
		// service behind them.
		shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicService.class));
		effects = start();
		CircularSeekBar balance = dial(R.id.balance1);
		balance.setProgress(250);
		// On release, balance1's progress is copied to balance0 even without the service.
		touch(balance, MotionEvent.ACTION_UP, 0, 0);
		assertEquals(250, dial(R.id.balance0).getProgress());
		effects.findViewById(R.id.monobtn).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("L-R"));
	}

	@Test
	public void dialClampsAndTellsOnlyOfChanges() {
		// The view only needs a context, so the activity is built but never created or laid out.
		CircularSeekBar bar = new CircularSeekBar(Robolectric.buildActivity(MusicEffects.class).get(),
				Robolectric.buildAttributeSet().build());
		List<String> heard = new ArrayList<String>();
		bar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
			public void onProgressChanged(CircularSeekBar b, int progress, boolean fromUser) {
				heard.add(progress + " " + fromUser);
			}

			public void onStartTrackingTouch(CircularSeekBar b) {
				heard.add("start");
			}

			public void onStopTrackingTouch(CircularSeekBar b) {
				heard.add("stop");
			}
		});
		// Progress is clamped to 0..100, and listeners hear only changes: 150 gives "100 false",
		// 100 again is silent, -5 gives "0 false", and 0 again is silent.
		bar.setProgress(150);
		bar.setProgress(100);
		bar.setProgress(-5);
		bar.setProgress(0);
		bar.layout(0, 0, 100, 100);
		// On the 100 by 100 bar, a touch at the top centre starts tracking. A move to the bottom
		// centre is a half turn, so 50 from the user, and the release stops tracking.
		touch(bar, MotionEvent.ACTION_DOWN, 50, 0);
		touch(bar, MotionEvent.ACTION_MOVE, 50, 100);
		touch(bar, MotionEvent.ACTION_UP, 50, 100);
		assertEquals(List.of("100 false", "0 false", "start", "50 true", "stop"), heard);
		// Lowering the max to 20 clamps the progress of 50 to 20 without telling the listener,
		// which the size check confirms.
		bar.setMax(20);
		assertEquals(20, bar.getProgress());
		assertFalse(heard.size() > 5);
	}
}
