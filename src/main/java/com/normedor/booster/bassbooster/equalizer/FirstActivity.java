/*
 * The equalizer screen's Activity starts and binds MusicService. Only once the binding delivers
 * the service does it build one SeekBar per equalizer band, because the Equalizer exists from the
 * service's onCreate on. Moving a bar writes that band's level, and choosing a saved preset in
 * spnr writes its levels to both the equalizer and the bars. Presets live in DBAdapter rows whose
 * ids presetIds keeps in spnr's order, and every save or delete reloads both. Songs come from the
 * media store once the audio read permission is held.
 */
package com.normedor.booster.bassbooster.equalizer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.jarxm.jarXm;

import java.util.ArrayList;

/**
 * The equalizer screen: one bar per band, the preset spinner, and the way to the song list and
 * the effects screen. It loads the device's songs into the lists the other screens read.
 */
public class FirstActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {

	// One entry per song, all four in the same order
	static ArrayList<Long> sngid = new ArrayList<Long>();
	static ArrayList<String> songs = new ArrayList<String>();
	static ArrayList<String> songartist = new ArrayList<String>();
	static ArrayList<String> durationarr = new ArrayList<String>();

	Spinner spnr;
	LinearLayout bandsLayout;
	/**
	 * Empty until showBands runs, so the loops over it in applyPreset, savePreset and
	 * onProgressChanged do nothing before the service connects.
	 */
	SeekBar[] bandBars = new SeekBar[0];
	DBAdapter db;
	// Row ids of the saved presets, in spnr's order from entry 1 on
	ArrayList<Long> presetIds = new ArrayList<Long>();
	/**
	 * Set by mConnection; null before the connection and after a disconnect, which onRestart
	 * checks.
	 */
	MusicService mService = null;

	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mService = ((MusicService.LocalBinder) service).getService();
			// showBands reads jarXm.equalizer, which the service's onCreate has made by the time
			// it is connected.
			showBands();
		}

		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equalizer);
		spnr = (Spinner) findViewById(R.id.spnr);
		bandsLayout = (LinearLayout) findViewById(R.id.bands);
		findViewById(R.id.songsbtn).setOnClickListener(this);
		findViewById(R.id.effectsbtn).setOnClickListener(this);
		findViewById(R.id.savebtn).setOnClickListener(this);
		findViewById(R.id.deletebtn).setOnClickListener(this);
		db = new DBAdapter(this);
		loadPresets();
		spnr.setOnItemSelectedListener(this);

		Intent intent = new Intent(this, MusicService.class);
		// Starting as well as binding keeps the service running after onDestroy unbinds.
		startService(intent);
		bindService(intent, mConnection, Context.BIND_AUTO_CREATE);

		// From API 33 on, audio files need READ_MEDIA_AUDIO in place of the storage permission.
		String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_AUDIO
				: Manifest.permission.READ_EXTERNAL_STORAGE;
		if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
			loadSongs();
		} else {
			requestPermissions(new String[] { permission }, 1);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The request code is not checked; a denial or an empty result leaves the song lists as
		// they were.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			loadSongs();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The effects screen may have moved the bands meanwhile
		if (mService != null) {
			showBands();
		}
	}

	@Override
	protected void onDestroy() {
		unbindService(mConnection);
		super.onDestroy();
	}

	/** Fills the song lists and MusicService's arrays from the media store, music only. */
	void loadSongs() {
		// All four lists are cleared together so that a reload neither duplicates songs nor puts
		// the lists out of step.
		sngid.clear();
		songs.clear();
		songartist.clear();
		durationarr.clear();
		Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
						MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION },
				MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
		if (c != null) {
			// The column indexes follow the projection's order, and the rows come sorted by title.
			while (c.moveToNext()) {
				sngid.add(c.getLong(0));
				songs.add(c.getString(1));
				songartist.add(c.getString(2));
				durationarr.add(AudioFile.formatDuration(c.getLong(3)));
			}
			c.close();
		}
		// The service gets copies in the same order, so index n names one song everywhere.
		MusicService.id_arr = new long[sngid.size()];
		for (int n = 0; n < sngid.size(); n++) {
			MusicService.id_arr[n] = sngid.get(n);
		}
		MusicService.songs_arr = songs.toArray(new String[0]);
		MusicService.artist_arr = songartist.toArray(new String[0]);
	}

	/** One bar per band of the equalizer, at the band's level. */
	void showBands() {
		// Bars run from 0 to max - min of the level range; for -1500..1500 the max is 3000, and a
		// level of 0 shows as progress 1500.
		short[] range = jarXm.equalizer.getBandLevelRange();
		// Clearing first lets onRestart rebuild the bars without stacking them.
		bandsLayout.removeAllViews();
		bandBars = new SeekBar[jarXm.equalizer.getNumberOfBands()];
		for (short b = 0; b < bandBars.length; b++) {
			TextView label = new TextView(this);
			// getCenterFreq gives milliHertz, so 60000 is labelled 60 Hz.
			label.setText(jarXm.equalizer.getCenterFreq(b) / 1000 + " Hz");
			bandsLayout.addView(label);
			bandBars[b] = new SeekBar(this);
			bandBars[b].setMax(range[1] - range[0]);
			bandBars[b].setProgress(jarXm.equalizer.getBandLevel(b) - range[0]);
			// The listener is attached after the first setProgress, so building the bars writes no
			// levels.
			bandBars[b].setOnSeekBarChangeListener(this);
			bandsLayout.addView(bandBars[b]);
		}
	}

	/** spnr's entry 0 is the manual setting, then the saved presets by name. */
	void loadPresets() {
		ArrayList<String> names = new ArrayList<String>();
		names.add(getString(R.string.manual));
		presetIds.clear();
		db.open();
		Cursor c = db.getAllPresets();
		while (c.moveToNext()) {
			// Column 0 is the row id and column 11 the name; presetIds keeps the ids in the names'
			// order, offset by one for the manual entry.
			presetIds.add(c.getLong(0));
			names.add(c.getString(11));
		}
		c.close();
		db.close();
		spnr.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_layoutttttt, R.id.txt1, names));
	}

	void applyPreset(long rowId) {
		short[] range = jarXm.equalizer.getBandLevelRange();
		db.open();
		Cursor c = db.getPreset(rowId);
		if (c.getCount() > 0) {
			// Columns 1 to 10 hold the levels of bands 0 to 9; only bands that have a bar are set,
			// at most ten.
			for (short b = 0; b < bandBars.length && b < 10; b++) {
				jarXm.equalizer.setBandLevel(b, (short) c.getInt(b + 1));
				// Setting the bar also calls onProgressChanged, which writes the same level again.
				bandBars[b].setProgress(c.getInt(b + 1) - range[0]);
			}
		}
		c.close();
		db.close();
	}

	/** Saves the band levels under name, over the preset of that name if there is one. */
	void savePreset(String name) {
		// Slots for bands past the bar count stay 0.
		int[] b = new int[10];
		for (short n = 0; n < bandBars.length && n < 10; n++) {
			b[n] = jarXm.equalizer.getBandLevel(n);
		}
		// loadPresets keeps spnr's names in step with the table
		long rowId = -1;
		// A name that matches more than once takes the last match; no match leaves -1, which means
		// insert.
		for (int n = 1; n < spnr.getCount(); n++) {
			if (name.equals(spnr.getItemAtPosition(n))) {
				rowId = presetIds.get(n - 1);
			}
		}
		db.open();
		if (rowId == -1) {
			db.insertPreset(name, b[0], b[1], b[2], b[3], b[4], b[5], b[6], b[7], b[8], b[9]);
		} else {
			db.updatePreset(rowId, name, b[0], b[1], b[2], b[3], b[4], b[5], b[6], b[7], b[8], b[9]);
		}
		db.close();
		loadPresets();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.songsbtn:
			startActivity(new Intent(this, SongListActivity.class));
			break;
		case R.id.effectsbtn:
			startActivity(new Intent(this, MusicEffects.class));
			break;
		case R.id.savebtn:
			// The dialog's EditText is read only when Save is pressed.
			final EditText name = new EditText(this);
			// Every close of the dialog, whether by Save, by Cancel or otherwise, resets spnr to
			// the manual entry through SpinnerResetListener.
			new AlertDialog.Builder(this)
					.setTitle(R.string.save_preset)
					.setView(name)
					.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							savePreset(name.getText().toString());
						}
					})
					.setNegativeButton(android.R.string.cancel, new SaveCancelListener(this))
					.setOnDismissListener(new SpinnerResetListener(this))
					.show();
			break;
		case R.id.deletebtn:
			// The position is captured now, so the dialog deletes the preset that was selected
			// when Delete was pressed; entry 0, the manual setting, opens no dialog.
			final int position = spnr.getSelectedItemPosition();
			if (position > 0) {
				new AlertDialog.Builder(this)
						.setTitle(R.string.delete_preset)
						.setMessage((String) spnr.getSelectedItem())
						.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								db.open();
								db.deletePreset(presetIds.get(position - 1));
								db.close();
								loadPresets();
							}
						})
						.setNegativeButton(android.R.string.cancel, new DeleteCancelListener(this))
						.setOnDismissListener(new SpinnerResetListener(this))
						.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		for (short b = 0; b < bandBars.length; b++) {
			// Bars are matched by identity, and the level is progress plus the range's minimum, so
			// progress 2000 in a -1500..1500 range gives 500.
			if (bandBars[b] == seekBar) {
				jarXm.equalizer.setBandLevel(b, (short) (progress + jarXm.equalizer.getBandLevelRange()[0]));
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Entry 0, the manual setting, leaves the bands as they are.
		if (position > 0) {
			applyPreset(presetIds.get(position - 1));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * The click handler does nothing, so only the dialog's default behaviour applies.
	 */
	static class SaveCancelListener implements DialogInterface.OnClickListener {
		
		final FirstActivity firstActivity;

		SaveCancelListener(FirstActivity activity)
		{
			this.firstActivity = activity;
		}
		@Override
		public void onClick(DialogInterface dialog, int whichButton) 
		{
		}	    
	}

	static class DeleteCancelListener implements DialogInterface.OnClickListener {
		
		final FirstActivity firstActivity;

		DeleteCancelListener(FirstActivity activity)
		{
			this.firstActivity = activity;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			// Every button closes the dialog, whatever the value of which.
			dialog.dismiss();
		}

	}

	/**
	 * Both dialogs use this as their dismiss listener.
	 */
	static class SpinnerResetListener implements DialogInterface.OnDismissListener {
		
		final FirstActivity firstActivity;

		SpinnerResetListener(FirstActivity activity)
		{
			this.firstActivity = activity;
		}
		@Override
		 public void onDismiss(DialogInterface dialog)
		{
		            // Every dismissal, whatever its cause, resets the spinner to its first entry.
		            firstActivity.spnr.setSelection(0);
		      }
	}
}
