/*
 * An Activity subclass with no members of its own, adding no behavior.
 */
package com.normedor.booster.bassbooster.equalizer;

import android.app.Activity;

public class BoosterActivity extends Activity{
}
