/*
 * Volume screen with four SeekbarWithPoint controls for the media, system, notification and alarm
 * streams, plus a Croller that drives a boost of all streams. Each control sets its stream's
 * volume when the user lets go, then plays a matching sample so the new level can be heard. Only
 * one sample plays at a time, because the previous MediaPlayer or Ringtone is stopped first. The
 * boost, started from the Croller or from a button, steps the Croller to its maximum with a
 * Handler and then sets every stream to its maximum. The controls are refreshed from AudioManager
 * in onCreate, in onResume and after a boost.
 */
package com.sdsmdg.harjot.jalvaRen;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.jalvaRen.Croller;
import com.jalvaRen.OnCrollerChangeListener;
import com.modder.ModUtils;
import com.elvarex.SeekbarWithPoint;

public class MainActivity extends Activity {
    private SeekbarWithPoint seekbarWithPointMedia;
    private SeekbarWithPoint seekbarWithPointAlarm;
    private SeekbarWithPoint seekbarWithPointSystem;
    private SeekbarWithPoint seekbarWithPointNotification;
    private ImageButton btnBoosterAll;
    /**
     * Player for the bundled ringtone sample; it is replaced after each media change and when a
     * boost completes.
     */
    private MediaPlayer mPlayer;
    private Croller croller;
    /**
     * Last default-sound sample played; it is stopped before any new sample starts, and on pause
     * or back.
     */
    private Ringtone mRingtone;

    /**
     * Created along with the activity on the main thread, so mRunnable runs there too.
     */
    private Handler mHandler = new Handler();
    /**
     * Each run raises the Croller by one and posts itself again, every 200 ms below a quarter of
     * max and every 100 ms above it. With max 100 that is 25 steps in 5 s plus 75 steps in 7.5 s.
     * The run at 100 sets 50 and calls finishBooster instead of posting again, and progress above
     * max matches no branch, so the chain stops.
     */
    private Runnable mRunnable = new Runnable() {
        public void run() {
            // Integer division: max 10 gives a threshold of 2.
            if (croller.getProgress() < croller.getMax() / 4) {
                croller.setProgress(croller.getProgress() + 1);
                croller.setKhoangCachTimeXoay(20);
                mHandler.postDelayed(this, 200);
            } else if (croller.getProgress() < croller.getMax()) {
                croller.setProgress(croller.getProgress() + 1);
                croller.setKhoangCachTimeXoay(20);
                mHandler.postDelayed(this, 100);
            } else if (croller.getProgress() == croller.getMax()) {
                croller.setKhoangCachTimeXoay(50);
                finishBooster();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by name through ModUtils, not through R.
        setContentView(ModUtils.getIdLayout(this, "activity_booster"));

        croller = (Croller) findViewById(ModUtils.findViewId(this, "croller"));
        // Starting at zero makes a boost walk through the whole range.
        croller.setProgress(0);
        croller.setOnCrollerChangeListener(new OnCrollerChangeListener() {

            @Override
            public void onProgressChanged(Croller croller, int progress) {
            }
        });
        // The Croller's own booster click runs the same boost as the button.
        croller.setListener(new Croller.CommucationCroller() {

            @Override
            public void onClickBooster() {
                startBoosterAll();
            }
        });


        // mgr and the max fields must be set here, before initForSeekbar, the listeners or
        // finishBooster read them.
        mgr = (AudioManager) getSystemService(AUDIO_SERVICE);
        // These maximum indexes set both the control ranges and the boost targets.
        maxMedia = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        maxSystem = mgr.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        maxNotificatin = mgr.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        maxAlarm = mgr.getStreamMaxVolume(AudioManager.STREAM_ALARM);

        seekbarWithPointMedia = (SeekbarWithPoint) findViewById(ModUtils.findViewId(this, "seekbarWithPoint_media"));
        seekbarWithPointSystem = (SeekbarWithPoint) findViewById(ModUtils.findViewId(this, "seekbarWithPoint_system"));
        seekbarWithPointNotification = (SeekbarWithPoint) findViewById(ModUtils.findViewId(this, "seekbarWithPoint_notification"));
        seekbarWithPointAlarm = (SeekbarWithPoint) findViewById(ModUtils.findViewId(this, "seekbarWithPoint_alarm"));
        // The media control stops and releases the old player before creating a new one, so only
        // one player holds resources.
        seekbarWithPointMedia.setListener(new SeekbarWithPoint.CommucationSeekBarWithPoint() {

            @Override
            public void onProgressChanged(int progress) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AudioManager mgr = (AudioManager) getSystemService(AUDIO_SERVICE);
                // The seek bar's progress is used directly as the stream's volume index; flags 0
                // asks for no system volume UI.
                mgr.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), 0);
                try {
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (mRingtone != null) {
                        mRingtone.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Plays the bundled ringtone resource on the music stream as an audible sample
                    // of the new level.
                    mPlayer = MediaPlayer.create(MainActivity.this, ModUtils.getIdFromRaw(MainActivity.this, "ringtone"));
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.start();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
        // The system, notification and alarm controls only stop mPlayer, then play the device's
        // default sound of their own type through a Ringtone.
        seekbarWithPointSystem.setListener(new SeekbarWithPoint.CommucationSeekBarWithPoint() {

            @Override
            public void onProgressChanged(int progress) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AudioManager mgr = (AudioManager) getSystemService(AUDIO_SERVICE);
                mgr.setStreamVolume(AudioManager.STREAM_SYSTEM, seekBar.getProgress(), 0);
                try {
                    if (mPlayer != null) {
                        mPlayer.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (mRingtone != null) {
                        mRingtone.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                    mRingtone = RingtoneManager.getRingtone(MainActivity.this, notification);
                    mRingtone.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        seekbarWithPointNotification.setListener(new SeekbarWithPoint.CommucationSeekBarWithPoint() {

            @Override
            public void onProgressChanged(int progress) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AudioManager mgr = (AudioManager) getSystemService(AUDIO_SERVICE);
                mgr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, seekBar.getProgress(), 0);
                // The notification index is written to the system stream as well.
                mgr.setStreamVolume(AudioManager.STREAM_SYSTEM, seekBar.getProgress(), 0);
                try {
                    if (mPlayer != null) {
                        mPlayer.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (mRingtone != null) {
                        mRingtone.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    mRingtone = RingtoneManager.getRingtone(MainActivity.this, notification);
                    mRingtone.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        seekbarWithPointAlarm.setListener(new SeekbarWithPoint.CommucationSeekBarWithPoint() {

            @Override
            public void onProgressChanged(int progress) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AudioManager mgr = (AudioManager) getSystemService(AUDIO_SERVICE);
                mgr.setStreamVolume(AudioManager.STREAM_ALARM, seekBar.getProgress(), 0);
                // The alarm index is written to the system stream as well.
                mgr.setStreamVolume(AudioManager.STREAM_SYSTEM, seekBar.getProgress(), 0);
                try {
                    if (mPlayer != null) {
                        mPlayer.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (mRingtone != null) {
                        mRingtone.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                    mRingtone = RingtoneManager.getRingtone(MainActivity.this, notification);
                    mRingtone.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Each control is set up with the maximum index of its stream.
        seekbarWithPointMedia.init(maxMedia);
        seekbarWithPointSystem.init(maxSystem);
        seekbarWithPointNotification.init(maxNotificatin);
        seekbarWithPointAlarm.init(maxAlarm);

        btnBoosterAll = (ImageButton) findViewById(ModUtils.findViewId(this, "btn_booster_all"));
        // The button starts the same boost as the Croller's click.
        btnBoosterAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startBoosterAll();
            }
        });

        // Shows the current volumes once all controls are set up.
        initForSeekbar();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            // volume keys are consumed
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        } else {
            super.onKeyDown(keyCode, event);
            result = false;
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (mPlayer != null) {
                mPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mRingtone != null) {
                mRingtone.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (mPlayer != null) {
                mPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mRingtone != null) {
                mRingtone.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    /**
     * Copies each stream's current index into its control, so changes made elsewhere show up.
     */
    public void initForSeekbar() {
        int Media1 = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        int system1 = mgr.getStreamVolume(AudioManager.STREAM_SYSTEM);
        int Notification1 = mgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        int Alarm1 = mgr.getStreamVolume(AudioManager.STREAM_ALARM);
        seekbarWithPointMedia.setProgress(Media1);
        seekbarWithPointSystem.setProgress(system1);
        seekbarWithPointNotification.setProgress(Notification1);
        seekbarWithPointAlarm.setProgress(Alarm1);
    }

    /**
     * Assigned in onCreate before initForSeekbar first runs.
     */
    private AudioManager mgr;
    private int maxMedia;
    private int maxSystem;
    private int maxNotificatin;
    private int maxAlarm;

    @Override
    protected void onResume() {
        super.onResume();
        initForSeekbar();
    }

    /**
     * Sets all four streams to their maximum indexes, plays the ringtone sample at full media
     * volume, then updates the controls. The old player is released first so that only one exists.
     */
    private void finishBooster() {
        mgr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, maxNotificatin, 0);
        mgr.setStreamVolume(AudioManager.STREAM_SYSTEM, maxSystem, 0);
        mgr.setStreamVolume(AudioManager.STREAM_MUSIC, maxMedia, 0);
        mgr.setStreamVolume(AudioManager.STREAM_ALARM, maxAlarm, 0);
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = MediaPlayer.create(this, ModUtils.getIdFromRaw(this, "ringtone"));
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.start();
        initForSeekbar();
    }

    /**
     * Removing pending runs first stops a second tap from starting a parallel stepping chain. The
     * first step comes after 10 ms and continues from the Croller's current progress, so a boost
     * that starts at max goes straight to finishBooster.
     */
    private void startBoosterAll() {
        Log.e("test_booster", "startBoosterAll");
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the stepping chain so it no longer changes views or volumes after destruction.
        mHandler.removeCallbacks(mRunnable);
        if (mPlayer != null) {
            mPlayer.release();
        }
    }
}
