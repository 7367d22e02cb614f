package com.normedor.booster.bassbooster.equalizer;

import android.content.DialogInterface;

class FirstActivity$28 implements DialogInterface.OnDismissListener {
	
	final FirstActivity firstActivity;

	FirstActivity$28(FirstActivity activity)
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
