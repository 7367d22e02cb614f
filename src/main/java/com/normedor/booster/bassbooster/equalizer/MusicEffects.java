/*
 * Runs the sound-effects screen. It lays out paired circular bars for virtualizer, bass and
 * left-right balance, sizes them by screen density, and feeds their values into the static effect
 * objects on MusicService and into the jarXm equalizer. onStart restores the bar positions from
 * those effects and binds to MusicService; onStop unbinds. Once the connection arrives, the
 * balance and mono code drive the service's mPlayer. In each pair, moving either bar copies the
 * value to the other, and only one bar per pair (base_virtu, base_bass, balance1) writes to the
 * audio side; a spinner applies equalizer presets and band levels.
 */
package com.normedor.booster.bassbooster.equalizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jarxm.jarXm;
import com.home.sdk.ad.Home;

/**
 * This class use for change music effect.
 */
public class MusicEffects extends Activity implements View.OnClickListener,
 CircularSeekBar.OnCircularSeekBarChangeListener {

	/**
	 * Labels loaded from R.array.arrHall for the spinner; CustomAdapter indexes it by row
	 * position, and the preset switch reads the same positions.
	 */
	String[] presetNames;
	Spinner reverb_list;
	CircularSeekBar virtualizer_bar, bass_bar, balance_bar;
	CircularSeekBar base_virtualizer_bar, base_bass_bar,
	 base_balance_bar;
	/**
	 * True while mono is on. Balance moves then still rebuild colorHex, but they skip setVolume
	 * and the circle color so both channels stay at full volume.
	 */
	Boolean monoflag = false;
	RelativeLayout rlout, rlout2;
	FrameLayout effectfl0, effectfl1, effectbass0, effectbass1;
	FrameLayout effectbalance0, effectbalance1;
	RelativeLayout.LayoutParams fl0params, balancenobeparams, virtualparams,
					basstextparams, bassnobeparams, balancetextparams;
	TextView txtvirtu, txtbass, txtbalance;
	/**
	 * Last #AARRGGBB string built from the balance bar. Only the two alpha digits change, based on
	 * how far the bar sits from its 500 centre.
	 */
	String colorHex;

	  MusicService mService = null;//Object of MusicService class 
	  AudioManager audioManager = null;//Object of AudioManager class
	  
		ImageView appImage;

		Home fetchImage;

		Animation blinkAnimation;
		
		/**
		 * Static, so it outlives this activity instance and onStart can reapply it to the
		 * equalizer band; it stays 0 until the base bass bar is moved.
		 */
		static short bassProgress = 0; 
		ImageView giftbtn,themebtn;
	  /**
	   * Holds mService for the balance and mono code. It is null before the connection arrives and
	   * again after a disconnect, and that code then leaves the player alone.
	   */
	  private ServiceConnection mConnection = new ServiceConnection() {
	    public void onServiceConnected(ComponentName className, IBinder service) {
         // The service runs in our own process, so its IBinder can be cast to the concrete binder class
	      MusicService.LocalBinder binder = (MusicService.LocalBinder) service;
	      mService = binder.getService();
	    }

	    public void onServiceDisconnected(ComponentName name) {
	      mService = null;
	    }
	  };
		/**
		 * Copies the current virtualizer and bass strengths onto both bars of each pair, then
		 * reapplies bassProgress to the equalizer. Any exception in these steps, including a null
		 * jarXm.equalizer, shows a non-cancelable dialog whose OK button sends the task to the
		 * back. Binding happens after either path.
		 */
		@Override
		protected void onStart() {
			super.onStart();
	       try{ 
			if(MusicService.bassBoost!=null){
			bass_bar.setProgress(MusicService.bassBoost.getRoundedStrength());
			base_bass_bar.setProgress(MusicService.bassBoost.getRoundedStrength());
			Log.e("","bass progress: " + MusicService.bassBoost.getRoundedStrength());
			   }
			if(MusicService.virtualizer!=null){
				virtualizer_bar.setProgress(MusicService.virtualizer.getRoundedStrength());
			    base_virtualizer_bar.setProgress(MusicService.virtualizer.getRoundedStrength());
             }
			// Level is bassProgress offset by the range minimum, so progress 0 sets the lowest
			// level; with a minimum of -1500, a stored 400 gives -1100.
			jarXm.equalizer.setBandLevel(jarXm.equalizer.getBand(8000000), (short)( bassProgress + jarXm.equalizer.getBandLevelRange()[0]));
	     }catch(Exception e){

				new AlertDialog.Builder(MusicEffects.this)
	        	.setTitle(R.string.warning)
	        	.setMessage(R.string.other_app_close_msg)
	        	.setCancelable(false)
	        	.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int which) {
	        			moveTaskToBack(true);
	        		}
	        	})
	        	.setIcon(android.R.drawable.ic_dialog_alert)
	        	.show();
		    }
              // A bind in every onStart pairs with the unbindService in onStop. BIND_AUTO_CREATE
              // creates the service if it is not already running.
              Intent intent = new Intent(this,MusicService.class);
		      bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
			}  

		@Override
		protected void onStop() {
			super.onStop();
			// Must stay matched with the bind in onStart; unbinding a connection that was never
			// bound throws IllegalArgumentException.
			unbindService(mConnection);
		}
		
	   @Override
	protected void onDestroy() {
		Log.d("d", "Inside on destroy main activity ");
		// Stops Home.timer, if one is set, before the activity is torn down.
		if (Home.timer!= null)
			Home.timer.cancel();
		super.onDestroy();
	}
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// Builds the screen in a fixed order: the logo blink and optional image fetch, the
		// buttons, view lookups, density-based layout params, re-adding the views, bar listeners
		// and ranges, and finally the preset spinner.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_fragment);
		// Makes the hardware volume keys adjust the music stream while this screen is shown.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		appImage = (ImageView) findViewById(R.id.ibAppLogo);
		appImage.setOnClickListener(this);

		// Pulses the logo between full and 0.7 alpha every half second, reversing direction
		// forever.
		blinkAnimation = new AlphaAnimation(1, 0.7f); // Change alpha from fully
														// visible to partly transparent
		blinkAnimation.setDuration(500); // duration - half a second
		blinkAnimation.setInterpolator(new LinearInterpolator()); // do not
																	// alter
																	// animation
																	// rate
		blinkAnimation.setRepeatCount(Animation.INFINITE);
		blinkAnimation.setRepeatMode(Animation.REVERSE);
		appImage.startAnimation(blinkAnimation);
		
		
	
		Home.i = 0;
		fetchImage = new Home();
		// isNetworkAvailable returns false in every case, so the fetch is skipped; if it did run,
		// a failure would only be logged.
		if(isNetworkAvailable()){
			try {
				fetchImage.getImageData(getApplicationContext(),appImage,blinkAnimation);
			} catch (Exception e) {
				Log.d("d","Exception occured "+e.getMessage());
			}
		}
		
		Log.d("d", "home.size " +Home.size);
		
		giftbtn=(ImageView)findViewById(R.id.gifttt);
		themebtn=(ImageView)findViewById(R.id.themebtn);
		themebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens a fixed store listing through whatever app handles ACTION_VIEW.
				Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.bank.volume.booster"));
	        	startActivity(i);
	        	
			}
		});
		giftbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent i= new Intent(MusicEffects.this, PrizeActivity.class);
	        	 startActivity(i);
	        	
			}
		});
		
		   // Kept for toastShow, which checks it for headphones on every touch of a bar.
		   audioManager =(AudioManager)  getSystemService(Context.AUDIO_SERVICE);
		virtualizer_bar = (CircularSeekBar) findViewById(R.id.virtualizer);// slidler id  circularseekbar
		bass_bar = (CircularSeekBar) findViewById(R.id.bass_boost);
		balance_bar = (CircularSeekBar) findViewById(R.id.balance1);
		
	    base_virtualizer_bar= (CircularSeekBar) findViewById(R.id.base_virtu);
		base_bass_bar = (CircularSeekBar)findViewById(R.id.base_bass);
		base_balance_bar=(CircularSeekBar) findViewById(R.id.balance0);
		
		rlout = (RelativeLayout) findViewById(R.id.rlbase);
		effectfl0 = (FrameLayout) findViewById(R.id.effectfl0);
		effectfl1 = (FrameLayout) findViewById(R.id.effectfl1);

		effectbass0 = (FrameLayout) findViewById(R.id.ffl0);
		effectbass1 = (FrameLayout) findViewById(R.id.ffl1);

		effectbalance0 = (FrameLayout) findViewById(R.id.balanceframe0);
		effectbalance1 = (FrameLayout) findViewById(R.id.balanceframe1);

		txtvirtu = (TextView) findViewById(R.id.textView2);
		txtbass = (TextView) findViewById(R.id.textViewbass);
		txtbalance = (TextView) findViewById(R.id.textBalance);

		// Picks one of four layout sets by density: 1.0 or less, 1.5 or less, 2.0 or less, or
		// anything above. For example, density 1.5 takes the second set and 3.0 takes the last.
		// The sizes are raw pixels and are not scaled by density.
		DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
		float logicalDensity = metrics.density;
		// ldpi and mdpi

		if (logicalDensity <= 1.0) {
			// A 280x280 right-aligned box that both virtualizer frames share.
			fl0params = new RelativeLayout.LayoutParams(200 + 80, 200 + 80);
			fl0params.setMargins(0, 80, 80, 0);
			fl0params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			virtualparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			virtualparams.setMargins(0, 280 - 10, 280 - 10, 0);
			virtualparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			txtvirtu.setTextSize(20);

			bassnobeparams = new RelativeLayout.LayoutParams(160 + 20, 160 + 20);
			bassnobeparams.setMargins(16, 0, 0, 0);
			// The BELOW rule on effectfl0 places the bass knob under the virtualizer block. This
			// branch leaves the bass text size at its layout default.
			bassnobeparams.addRule(RelativeLayout.BELOW, R.id.effectfl0);

			basstextparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			basstextparams.setMargins(120, 100 + 10, 0, 0);
			basstextparams.addRule(RelativeLayout.BELOW, R.id.effectfl0);
			
			balancenobeparams = new RelativeLayout.LayoutParams(240 + 20, 240 + 20);
			balancenobeparams.setMargins(0, 0, 20, 0);
			balancenobeparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// The balance knob is right-aligned and sits below the second virtualizer frame.
			balancenobeparams.addRule(RelativeLayout.BELOW, R.id.effectfl1);

		
			balancetextparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			balancetextparams.setMargins(250 + 20, 170 + 20, 0, 0);
			balancetextparams.addRule(RelativeLayout.BELOW, R.id.effectfl0);
			txtbalance.setTextSize(16);
		}

		// hdpi

		else if (logicalDensity <= 1.5) {
			fl0params = new RelativeLayout.LayoutParams(200 + 80, 200 + 80);
			fl0params.setMargins(0, 80, 80, 0);
			fl0params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			virtualparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			virtualparams.setMargins(0, 280 - 10, 280 - 10, 0);
			virtualparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			txtvirtu.setTextSize(15);

			bassnobeparams = new RelativeLayout.LayoutParams(160 + 20, 160 + 20);
			bassnobeparams.setMargins(16, 0, 0, 0);
			bassnobeparams.addRule(RelativeLayout.BELOW, R.id.effectfl0);

			basstextparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			basstextparams.setMargins(120, 100 + 10, 0, 0);
			txtbass.setTextSize(15);
			
			basstextparams.addRule(RelativeLayout.BELOW, R.id.effectfl0);



			balancenobeparams = new RelativeLayout.LayoutParams(240 + 20, 240 + 20);
			balancenobeparams.setMargins(0, 0, 20, 0);
			balancenobeparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			balancenobeparams.addRule(RelativeLayout.BELOW, R.id.effectfl1);

		
			balancetextparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			balancetextparams.setMargins(250, 200, 0, 0);
			balancetextparams.addRule(RelativeLayout.BELOW, R.id.effectfl0);
			txtbalance.setTextSize(15);

		}

		// xhdpi
		else if (logicalDensity <= 2.0) {
			fl0params = new RelativeLayout.LayoutParams(240 + 120, 240 + 120);
			fl0params.setMargins(0, 120, 120, 0);
			fl0params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			virtualparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			virtualparams.setMargins(0, 340 + 30, 360, 15);
			virtualparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			txtvirtu.setTextSize(15);

			bassnobeparams = new RelativeLayout.LayoutParams(200 + 60, 200 + 60);
			bassnobeparams.setMargins(30, 0, 0, 0);
			bassnobeparams.addRule(RelativeLayout.BELOW, R.id.effectfl0);

			basstextparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			basstextparams.setMargins(160 + 40, 130 + 40, 0, 0);
			txtbass.setTextSize(15);
			
			basstextparams.addRule(RelativeLayout.BELOW, R.id.effectfl0);
			

			balancenobeparams = new RelativeLayout.LayoutParams(320 + 80, 320 + 80);
			balancenobeparams.setMargins(0, 0, 20, 0);
			balancenobeparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			balancenobeparams.addRule(RelativeLayout.BELOW, R.id.effectfl1);

		
			balancetextparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			balancetextparams.setMargins(320 + 100, 240 + 70, 0, 0);
			balancetextparams.addRule(RelativeLayout.BELOW, R.id.effectfl0);
			txtbalance.setTextSize(15);

		}

		// xxhdpi and above
		else {
			fl0params = new RelativeLayout.LayoutParams(360 + 150, 360 + 150);
			fl0params.setMargins(0, 160, 160, 0);
			fl0params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			virtualparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			virtualparams.setMargins(0, 460 + 70, 500, 15);
			virtualparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			txtvirtu.setTextSize(18);

			bassnobeparams = new RelativeLayout.LayoutParams(320 + 80, 320 + 80);
			bassnobeparams.setMargins(40, 0, 0, 0);
			bassnobeparams.addRule(RelativeLayout.BELOW, R.id.effectfl0);

			basstextparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			basstextparams.setMargins(220 + 70, 180 + 130, 0, 0);
			txtbass.setTextSize(18);
			
			basstextparams.addRule(RelativeLayout.BELOW, R.id.effectfl0);
			

			balancenobeparams = new RelativeLayout.LayoutParams(480 + 80, 480 + 80);
			balancenobeparams.setMargins(0, 0, 40, 0);
			balancenobeparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			balancenobeparams.addRule(RelativeLayout.BELOW, R.id.effectfl1);

		
			balancetextparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			balancetextparams.setMargins(480 + 120, 320 + 130, 0, 0);
			balancetextparams.addRule(RelativeLayout.BELOW, R.id.effectfl0);
			txtbalance.setTextSize(18);

		}
		//	End Code for resizing of layout;

		effectfl0.setLayoutParams(fl0params);// Changes Frame Layout
		effectfl1.setLayoutParams(fl0params);

		txtvirtu.setLayoutParams(virtualparams);// Changes TextView virtualizer
		effectbass0.setLayoutParams(bassnobeparams);// Changes Frame Layout for
													// bass
		effectbass1.setLayoutParams(bassnobeparams);
		txtbass.setLayoutParams(basstextparams);// Changes Text View Bass

		effectbalance0.setLayoutParams(balancenobeparams);// Changes Frame
															// LayoutBalance
		effectbalance1.setLayoutParams(balancenobeparams);
		txtbalance.setLayoutParams(balancetextparams);// Changes Layout
															// TextBalance

		rlout.removeView(effectfl0);
		rlout.removeView(effectfl1);
		rlout.removeView(txtvirtu);

		rlout.removeView(txtbass);

		rlout.removeView(effectbalance0);
		rlout.removeView(effectbalance1);
		rlout.removeView(txtbalance);

		rlout.addView(effectfl0);// Add frame layout for virtualizer
		rlout.addView(effectfl1);
		rlout.addView(txtvirtu);// Add TextView for virtualizer

		rlout.addView(txtbass);// Add text view for bass

		rlout.addView(effectbalance0);// Add frame layout for balance
		rlout.addView(effectbalance1);
		rlout.addView(txtbalance);// Add text view for balance

		// Every bar reports to this activity; onProgressChanged and onStartTrackingTouch tell them
		// apart by view id.
		virtualizer_bar.setOnSeekBarChangeListener(this);//SEEKBAR CHANGE LISTENER FOR SLIDELR
		base_virtualizer_bar.setOnSeekBarChangeListener(this);
		
		bass_bar.setOnSeekBarChangeListener(this);
		base_bass_bar.setOnSeekBarChangeListener(this);
		
		// Virtualizer and bass bars run from 0 to 1000, and that value is passed straight to
		// setStrength and to the band offset.
		virtualizer_bar.setMax(1000);
		 base_virtualizer_bar.setMax(1000);					//SET MAX RANGE TO SLIDLERS
		       bass_bar.setMax(1000);
		 base_bass_bar.setMax(1000);
		 
		 
		 base_balance_bar.setOnSeekBarChangeListener(this);
		 balance_bar.setOnSeekBarChangeListener(this);
		
		presetNames = getResources().getStringArray(R.array.arrHall);

		reverb_list = (Spinner) findViewById(R.id.spinner1);
		// Both the spinner face and its dropdown rows come from CustomAdapter, which reads
		// presetNames directly.
		reverb_list.setAdapter(new CustomAdapter(getApplicationContext(), R.layout.spinner_layoutttttt, presetNames));
		
		// The selection is set before the listener is attached.
		reverb_list.setSelection(0, false);	
		reverb_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
				@Override
				public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
					// Enables the equalizer first and ignores any failure in that step. Each case
					// then catches only NullPointerException, so other exceptions propagate.
					Log.e("","entre  "+position);
					try {
						jarXm.equalizer.setEnabled(true);
						
					} catch (Exception e1) {

					}

					AudioFile.t = 1;
					// Position 0 uses preset 0. Positions 1 and 2 use preset 3 and then raise the
					// band found for 2000000 to min+1500 or min+2200. Position 3 uses preset 5 and
					// sets the 500000 band to min+2000. Positions 4 and 5 only set the 2000000
					// band to min+800 or min+600, on top of whatever preset is already active.
					// With a minimum of -1500, position 1 gives 0. Any other position does
					// nothing.
					switch (position) {
					case 0:
						try {
							jarXm.equalizer.usePreset((short) 0);
							
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
						break;
					case 1:
						try {
							jarXm.equalizer.usePreset((short) 3);
							jarXm.equalizer.setBandLevel(jarXm.equalizer.getBand(2000000), (short) (1500 + jarXm.equalizer.getBandLevelRange()[0]));

						} catch (NullPointerException e) {
							e.printStackTrace();
						}
						break;
					case 2:
						try {
							jarXm.equalizer.usePreset((short) 3);
							
							jarXm.equalizer.setBandLevel(jarXm.equalizer.getBand(2000000),
									(short) (2200 + jarXm.equalizer.getBandLevelRange()[0]));

						} catch (NullPointerException e) {
							e.printStackTrace();
						}
						break;
					case 3:
						try {
							jarXm.equalizer.usePreset((short) 5);
							jarXm.equalizer.setBandLevel(jarXm.equalizer.getBand(500000),
									(short) (2000 + jarXm.equalizer.getBandLevelRange()[0]));
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
						break;
					case 4:
						try {
							
							jarXm.equalizer.setBandLevel(jarXm.equalizer.getBand(2000000),
									(short) (800 + jarXm.equalizer.getBandLevelRange()[0]));

						} catch (NullPointerException e) {
							e.printStackTrace();
						}
						break;
					case 5:
						try {
							
							jarXm.equalizer.setBandLevel(jarXm.equalizer.getBand(2000000),
									(short) (600 + jarXm.equalizer.getBandLevelRange()[0]));

						} catch (NullPointerException e) {
							e.printStackTrace();
						}
						break;

					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			

	}
	
	
	@Override
		public void onProgressChanged(CircularSeekBar circularseekBar, int progress,
				boolean fromUser) {
			AudioFile.t = 1;
		// In each pair, the front bar (virtualizer, bass_boost, balance0) only mirrors its value
		// onto its partner. The partner's case mirrors the value back and applies it to the audio
		// side.
		switch (circularseekBar.getId())
		{
		case R.id.virtualizer:
			base_virtualizer_bar.setProgress(progress);
		break;
		case R.id.base_virtu:
		      virtualizer_bar.setProgress(progress);	
		    if (MusicService.virtualizer != null) {
		    	// Progress from 0 to 1000 goes in as the strength; each effect is skipped while
		    	// MusicService has not created it.
		    	MusicService.virtualizer.setStrength((short)progress);
		    	Log.e("", "virtualizer: " + MusicService.virtualizer.getRoundedStrength());
			}
		break;
		case R.id.bass_boost:
		     base_bass_bar.setProgress(progress);
		break;
		case R.id.base_bass:
	   		 bass_bar.setProgress(progress);
	   		// Saved so onStart can restore the band after the activity returns.
	   		bassProgress = (short) progress;
	   		// Same mapping as in onStart: progress plus the band-level range minimum.
	   		jarXm.equalizer.setBandLevel(jarXm.equalizer.getBand(8000000), (short)( progress + jarXm.equalizer.getBandLevelRange()[0]));
	   		if (MusicService.bassBoost != null) {
	   			MusicService.bassBoost.setStrength((short)progress);
	   			Log.e("", "bass: " + MusicService.bassBoost.getRoundedStrength());
			}
	   		break;
		case R.id.balance0:
			balance_bar.setProgress(progress);
			
			break;
			
		case R.id.balance1:
			base_balance_bar.setProgress(progress);
			// Balance reaches audio only while the service is bound and its player exists;
			// otherwise the bars just move.
			if(mService!=null && mService.mPlayer!=null){
				if
			   (progress<=500) {
					if (!monoflag) {
			             mService.mPlayer.setVolume(1f,(float)(progress/500.0));
					}
			             // Alpha is 255 minus the rounded distance from centre scaled to 255.
			             // Progress 250 gives 255-128=127, or "7f". Progress 0 gives "0", which is
			             // padded to "00" so parseColor gets eight digits instead of seven.
			             if(Integer.toHexString(255-Math.round(((500-progress)/500f)*255)).length()<2){
			        	  colorHex = "#0"+Integer.toHexString(255-Math.round(((500-progress)/500f)*255))+"ffd88e";
			        	 }else{
			        	  colorHex = "#"+Integer.toHexString(255-Math.round(((500-progress)/500f)*255))+"ffd88e";
			        	  
			        	 }
			             if (!monoflag) {
			        	  base_balance_bar.setCircleColor(Color.parseColor(colorHex));
			             }
			        }else {

			        	if (!monoflag) {
			        	// Above 500 the right channel stays at 1 and the left scales down.
			        	// Progress 750 gives a left channel of 0.5, and 1000 gives 0.
			        	mService.mPlayer.setVolume((float)(1.0-(progress-500)/500.0), 1f);
			        	}
			        
			        	// Mirrors the left side: progress 1000 gives alpha "00", and 501 rounds to
			        	// 255, or "ff".
			        	if(Integer.toHexString(255-Math.round(((progress-500)/500f)*255)).length()<2)
			        	 colorHex = "#0"+Integer.toHexString(255-Math.round(((progress-500)/500f)*255))+"ffd88e";
			        	else
			        	 colorHex = "#"+Integer.toHexString(255-Math.round(((progress-500)/500f)*255))+"ffd88e";
			        	if (!monoflag) {
			        	base_balance_bar.setCircleColor(Color.parseColor(colorHex));
			        	}
			         }
			}
		

			break;
		default:
			break;
		}
		}
	/**
	 * After any bar is released, sets the player's auxiliary effect send level to 1, if a player
	 * is available.
	 */
	public void onStopTrackingTouch(CircularSeekBar seekBar){
		if (mService != null && mService.mPlayer != null) {
			mService.mPlayer.setAuxEffectSendLevel(1f);
		}
	}

	@Override
	public void onStartTrackingTouch(CircularSeekBar seekBar) {
		// Touching a base bar enables its effect before the drag writes any strength. Every bar
		// listed here shows the headphone hint.
		switch (seekBar.getId())
		{
		case R.id.virtualizer:
			toastShow();
		break;
		case R.id.base_virtu:
			   if(MusicService.virtualizer!=null){
			    MusicService.virtualizer.setEnabled(true);
			}  
		toastShow();
		break;
		case R.id.bass_boost:
		toastShow();
		break;
		case R.id.base_bass:
		if(MusicService.bassBoost!=null){
			 MusicService.bassBoost.setEnabled(true);
		}
		
		toastShow();
		break;
		case R.id.balance0:
			toastShow();
			break;
		case R.id.balance1:
			toastShow();
			break;
		default:
			break;
		}
		
	}
	public void toastShow() {
		// Shows the hint only when neither a wired headset nor Bluetooth A2DP is active, then
		// cancels it after 800 ms so it vanishes sooner than LENGTH_SHORT.
		if (!audioManager.isWiredHeadsetOn() && !audioManager.isBluetoothA2dpOn()) {
			final Toast toast = Toast.makeText(getApplicationContext(), R.string.headphonetoast,
					Toast.LENGTH_SHORT);
			toast.show();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					toast.cancel();
				}
			}, 800);
		}
	}


/**
 * Inner adapter that uses the activity's presetNames and inflater, giving the selected face and
 * the dropdown rows the same look.
 */
public class CustomAdapter extends ArrayAdapter<String> {

	public CustomAdapter(Context context, int textViewResourceId,  String[] objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
		return getCustomView(position, cnvtView, prnt);
	}

	@Override
	public View getView(int pos, View cnvtView, ViewGroup prnt) {
		return getCustomView(pos, cnvtView, prnt);
	}

	public View getCustomView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = getLayoutInflater();
		// Ignores convertView and inflates a new row on every call. The text comes from
		// presetNames by position, which is the same array passed to the constructor.
		View mySpinner = inflater.inflate(R.layout.spinner_layoutttttt, parent,false);
		TextView spinner_text = (TextView) mySpinner.findViewById(R.id.txt1);
		spinner_text.setText(presetNames[position]);
	   
	   
// Row 0 gets the dim color; every other row gets the bright one.
if(position==0)
		spinner_text.setTextColor(getResources().getColor(R.color.neondim));
else
	spinner_text.setTextColor(getResources().getColor(R.color.neon));
		spinner_text.setTextSize(13);
		 
		return mySpinner;

	}
}
/**
 * Handles clicks on the mono button, which toggles monoflag, and on gotoequa, which returns to
 * FirstActivity.
 */
public void clickmethod2(View v) {

	switch (v.getId())
	{
	case R.id.monobtn:
	
		// Turning mono on sets both channels to 1 and shows a notice that is cancelled after 1.5
		// s.
		if(!monoflag)
		{
			findViewById(R.id.monobtn).setBackgroundResource(R.drawable.mono);

			  final Toast toast = Toast.makeText(getApplicationContext(), "L-R Doest not work when mono enabled",
		        	   Toast.LENGTH_LONG);
		          toast.show();
	        	 Handler handler = new Handler();
	        	   handler.postDelayed(new Runnable() {
	        	       @Override
	        	       public void run() {
	        	           toast.cancel(); 
	        	       }
	    
	        	   }, 1500);
	        	   if(mService!=null && mService.mPlayer!=null){
	        		   mService.mPlayer.setVolume(1f, 1f);
	        	   }
	          monoflag=true;
		}
		else
		if(monoflag){
			// Turning mono off reapplies balance_bar's position with the same channel formula
			// onProgressChanged uses, e.g. 750 gives left 0.5 and right 1.
			findViewById(R.id.monobtn).setBackgroundResource(R.drawable.monoonclick);
			if(mService!=null && mService.mPlayer!=null){
				if(balance_bar.getProgress()<=500){
					mService.mPlayer.setVolume(1f,(float) (balance_bar.getProgress()/500.0));
					}else{
						mService.mPlayer.setVolume((float) (1.0-(balance_bar.getProgress()-500)/500.0), 1f);
			
						}
			}
			monoflag=false;
		}
		break;
		case R.id.gotoequa:
			Intent i= new Intent(this, FirstActivity.class);
			 // CLEAR_TOP brings an existing FirstActivity forward and finishes any activities
			 // above it in the task.
			 i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	 startActivity(i);
        	 overridePendingTransition(R.anim.slide1, R.anim.slide0);
			break;
        default:
        break;
	}
}
/**
 * Reports six rows whose item and id are both the position, and inflates each row fresh with no
 * text set.
 */
public class presetAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		return 6;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = getLayoutInflater();

		View v = inflater.inflate(R.layout.spinner_layoutttttt, null);
		return v;
	}

}
@Override
public void onBackPressed() {
	// Starts FirstActivity with the same flags and transition as the gotoequa button; super then
	// finishes this activity.
	Intent i= new Intent(this, FirstActivity.class);
	 i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 startActivity(i);
	 overridePendingTransition(R.anim.slide1, R.anim.slide0);
	super.onBackPressed();
}

public boolean isNetworkAvailable() {
	// Returns false in every case, so the image fetch and the logo link never run.
	return false;
}
@Override
public void onClick(View view) {
	// Only the logo is handled; its content description is used as the URL to open once
	// isNetworkAvailable allows it.
	int id = view.getId();

	if (id == R.id.ibAppLogo) {
		if (isNetworkAvailable()) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse((String) view.getContentDescription()));
			startActivity(browserIntent);
		}
	}
}
}
