/*
 * Shows the songs held in FirstActivity's static lists and plays a tapped song through the bound
 * MusicService. onStart binds the service and runs LoadSongName, which shows a progress dialog,
 * refills songRows, builds or refreshes the static adapter, attaches it and sets up QuickScroll.
 * The adapter reads title, artist and duration by row position and highlights the row whose index
 * in FirstActivity.sngid matches AudioFile.id. A tap copies that position's id, title and artist
 * from the service's arrays into AudioFile's static fields, then asks the service to play. Back
 * and the equalizer button both return to FirstActivity.
 */
package com.normedor.booster.bassbooster.equalizer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andraskindler.quickscroll.QuickScroll;
import com.andraskindler.quickscroll.Scrollable;

import java.util.ArrayList;

public class SongListActivity extends Activity {

	/**
	 * Static so later loads can reuse it; created in onPostExecute and cleared in onDestroy.
	 */
	public static songAdapter sa;
	private static Context mContext;
	// one entry per song; backs the adapter's item count
	private static ArrayList<String> songRows = new ArrayList<String>();
	public Cursor cursor;
	ListView songslist;
	public int count;
	ImageView listplay, frame;
	TextView songname, sngartist, sngtime;

	ProgressDialog progDialoge;
	int indx = 0;

	QuickScroll quickScroll;
	MusicService mService = null;
	Animation animation;
	AudioFile f;

	/**
	 * Until binding completes, mService is the instance made in onCreate; on connect it is
	 * replaced by the service's own instance.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			MusicService.LocalBinder binder = (MusicService.LocalBinder) service;
			mService = binder.getService();

		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			mService = null;
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songs_list);
		mContext = getApplicationContext();
		songslist = (ListView) findViewById(R.id.songslist1);
		mService = new MusicService();
		animation = AnimationUtils.loadAnimation(mContext, R.anim.scale);
		quickScroll = (QuickScroll) findViewById(R.id.quickscroll);

		frame = (ImageView) findViewById(R.id.imvframe);

		songslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position indexes the service's arrays directly, so those arrays must
				// follow the same order as FirstActivity.songs.
				mService.i = position;
				AudioFile.id = mService.id_arr[position];
				AudioFile.song_name = mService.songs_arr[position];
				AudioFile.artist_name = mService.artist_arr[position];

				if (mService != null) {
					mService.processPlayNowRequest();
					// Redraws the rows so the highlight follows the new AudioFile.id.
					sa.notifyDataSetChanged();

				}
			}

		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		Intent intent = new Intent(this, MusicService.class);
		// Binding and loading run on every onStart, so coming back to this screen reloads the
		// list.
		bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
		new LoadSongName().execute();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(mConnection);
		// The adapter holds this activity, so the next screen makes its own
		sa = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Scrollable lets QuickScroll ask each row for its indicator text and scroll target.
	 */
	public class songAdapter extends ArrayAdapter<String> implements Scrollable {

		LayoutInflater inflater;
		ArrayList<String> mainTitle;
		ArrayList<String> secondryTitle;
		ArrayList<String> duration;
		int resource;

		Context c;

		public songAdapter(Context context, int resource,
				ArrayList<String> mainTitle, ArrayList<String> secondryTitle,
				ArrayList<String> duration, ArrayList<String> rows) {
			// rows only sets the item count; the three lists must each hold at least that many
			// entries, or get throws for the extra rows.
			super(context, resource, rows);
			this.mainTitle = mainTitle;
			this.secondryTitle = secondryTitle;
			this.duration = duration;
			this.inflater = SongListActivity.this.getLayoutInflater();
			this.resource = resource;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(resource, null);
			}

			// indexOf gives -1 when the playing id isn't in sngid, so no row is highlighted; if it
			// sits at index 5, row 5 is styled.
			indx = FirstActivity.sngid.indexOf(AudioFile.id);
			songname = (TextView) view.findViewById(R.id.tx1);
			sngartist = (TextView) view.findViewById(R.id.tx2);
			sngtime = (TextView) view.findViewById(R.id.time);
			listplay = (ImageView) view.findViewById(R.id.listplay);
			songname.setText(mainTitle.get(position));
			sngtime.setText(duration.get(position));
			sngartist.setText(this.secondryTitle.get(position));

			// Example: row 0 gets rgb(17,17,17) and row 1 gets rgb(27,25,26).
			if (position % 2 == 0) {
				view.setBackgroundColor(Color.rgb(17, 17, 17));
			} else {
				view.setBackgroundColor(Color.rgb(27, 25, 26));
			}

			// highlight the currently playing song
			if (position == indx) {
				// Both branches set typeface, size and colour because a recycled view keeps the
				// style of the row it last showed.
				songname.setTypeface(Typeface.SERIF, Typeface.ITALIC);
				songname.setTextSize(14);
				songname.setTextColor(Color.rgb(255, 216, 142));
			} else {
				songname.setTypeface(Typeface.SERIF, Typeface.NORMAL);
				songname.setTextSize(12);
				songname.setTextColor(Color.WHITE);
			}

			return view;
		}

		@Override
		public String getIndicatorForPosition(int childposition,
				int groupposition) {
			// Uses the title's first character, so an empty title throws
			// StringIndexOutOfBoundsException.
			return Character.toString(mainTitle.get(childposition).charAt(0));

		}

		@Override
		public int getScrollPosition(int childposition, int groupposition) {
			// The list is flat, so the child position is already the list index.
			return childposition;

		}

	}

	public Uri getImageUri(Long albm_id) {
		Uri sArtworkUri = Uri
				.parse("content://media/external/audio/albumart");
		return ContentUris.withAppendedId(sArtworkUri, albm_id);
	}

	public class LoadSongName extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			progDialoge = new ProgressDialog(SongListActivity.this);
			progDialoge.setMessage("\tLoading...");
			progDialoge.show();
			// The dialog can't be dismissed by the user; it stays until onPostExecute closes it.
			progDialoge.setCancelable(false);

			// Cleared before refilling so repeated loads don't pile up duplicate rows.
			songRows.clear();

		}

		@Override
		protected Object doInBackground(Object... params) {

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			// One placeholder per title: three songs give rows "0", "1" and "2".
			for (int i = 0; i < FirstActivity.songs.size(); i++) {

				songRows.add("" + i);
			}
			// The adapter is static: a screen's first load creates it, later loads notify it of the
			// refilled list, and onDestroy drops it. Each new screen's list is handed the adapter.
			if (sa == null) {

				sa = new songAdapter(mContext, R.layout.song_row,
						FirstActivity.songs, FirstActivity.songartist,
						FirstActivity.durationarr, songRows);

			}

			else {
				sa.notifyDataSetChanged();
				Log.e("",
						FirstActivity.songs.size() + ","
								+ FirstActivity.songartist.size() + ","
								+ FirstActivity.durationarr.size() + ","
								+ songRows.size());
			}

			songslist.setAdapter(sa);
			progDialoge.dismiss();

			// Set up only after the adapter is attached, since it is handed both the list and the
			// adapter.
			quickScroll.init(3, songslist, sa, 1);

			quickScroll.setFixedSize(1);
			quickScroll.setTextSize(1, 48);

		}

	}

	public void clickmethod(View v) {
		switch (v.getId()) {

		case R.id.equa:

			Intent i = new Intent(SongListActivity.this, FirstActivity.class);
			// CLEAR_TOP reuses a FirstActivity already in the back stack and finishes the
			// activities above it, this one included.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			overridePendingTransition(R.anim.slide, R.anim.slide2);
			break;

		}

	}

	@Override
	public void onBackPressed() {

		// Back does the same as the equalizer button instead of the default finish.
		Intent i = new Intent(SongListActivity.this, FirstActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		overridePendingTransition(R.anim.slide, R.anim.slide2);

	}

}
