/*
 * Robolectric tests of FirstActivity against a bound MusicService. They check that songs added to
 * the media store appear sorted by title, that the bars follow the equalizer's levels, and that
 * the buttons open the other screens. Presets go through save, update, apply, cancel and delete,
 * with the spinner checked after each step.
 */
package com.normedor.booster.bassbooster.equalizer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.example.jarxm.jarXm;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

	FirstActivity activity;

	@Before
	public void setUp() {
		Host.bindMusicService();
	}

	FirstActivity start() {
		return Robolectric.buildActivity(FirstActivity.class).setup().get();
	}

	@Test
	public void screenShowsBandsLoadsSongsAndOpensTheOtherScreens() {
		// Bravo is added first, but loadSongs sorts by title, and 1000 ms shows as 0:02.
		long bravo = Host.addSong("Bravo", "Band B", 61500);
		long alpha = Host.addSong("Alpha", "Band A", 1000);
		activity = start();

		assertEquals(Arrays.asList("Alpha", "Bravo"), FirstActivity.songs);
		assertEquals(Arrays.asList("Band A", "Band B"), FirstActivity.songartist);
		assertEquals(Arrays.asList("0:02", "1:02"), FirstActivity.durationarr);
		assertEquals(Arrays.asList(alpha, bravo), FirstActivity.sngid);
		assertArrayEquals(new long[] { alpha, bravo }, MusicService.id_arr);
		assertArrayEquals(new String[] { "Alpha", "Bravo" }, MusicService.songs_arr);

		// Five bands give ten children, a label and a bar each; a level of 0 in a -1500..1500
		// range shows as progress 1500, and progress 2000 writes 500.
		assertEquals(5, activity.bandBars.length);
		assertEquals(10, ((LinearLayout) activity.findViewById(R.id.bands)).getChildCount());
		assertEquals(1500, activity.bandBars[2].getProgress());
		activity.bandBars[2].setProgress(2000);
		assertEquals(500, jarXm.equalizer.getBandLevel((short) 2));

		// getNextStartedActivity takes each started intent off the queue, so the two checks see
		// the two starts in order.
		activity.findViewById(R.id.songsbtn).performClick();
		assertEquals(SongListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.effectsbtn).performClick();
		assertEquals(MusicEffects.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	void savePreset(String name) {
		activity.findViewById(R.id.savebtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper delivers the dismissal, which puts spnr back on entry 0.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void pick(int position) {
		activity.spnr.setSelection(position);
		// The selection reaches onItemSelected only once the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void presetsAreSavedUpdatedAppliedAndDeleted() {
		activity = start();
		SeekBar band0 = activity.bandBars[0];
		// Progress 1800 is band 0 at level 300, which the preset stores.
		band0.setProgress(1800);
		savePreset("Rock");
		assertEquals(2, activity.spnr.getCount());
		assertEquals("Rock", activity.spnr.getItemAtPosition(1));
		assertEquals(0, activity.spnr.getSelectedItemPosition());

		// Progress 1000 sets level -500; picking the preset brings back 300 and moves the bar to
		// 1800.
		band0.setProgress(1000);
		pick(1);
		assertEquals(300, jarXm.equalizer.getBandLevel((short) 0));
		assertEquals(1800, band0.getProgress());

		// Saving under the same name updates that preset
		band0.setProgress(2200);
		savePreset("Rock");
		assertEquals(2, activity.spnr.getCount());
		band0.setProgress(0);
		// Progress 2200 was stored as 700, so picking the preset after a move to 0 restores 700
		// from the updated row.
		pick(1);
		assertEquals(700, jarXm.equalizer.getBandLevel((short) 0));

		// Cancel closes the save dialog and puts the spinner back on the manual entry
		activity.findViewById(R.id.savebtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.spnr.getSelectedItemPosition());

		// Delete needs a saved preset selected; cancelling it keeps both entries and resets the
		// spinner.
		pick(1);
		activity.findViewById(R.id.deletebtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.spnr.getSelectedItemPosition());
		assertEquals(2, activity.spnr.getCount());

		pick(1);
		activity.findViewById(R.id.deletebtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, activity.spnr.getCount());
	}
}
