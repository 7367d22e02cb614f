package com.normedor.booster.bassbooster.equalizer;

import android.app.Activity;

/**
 * Stand-in for the gift button's screen, an ad promotion whose service is not part of this app.
 * It shows nothing of its own.
 */
public class PrizeActivity extends Activity {
}
