package com.normedor.booster.bassbooster.equalizer;

import android.content.DialogInterface;

/**
 * The click handler does nothing, so only the dialog's default behaviour applies.
 */
class FirstActivity$26 implements DialogInterface.OnClickListener {
	
	final FirstActivity firstActivity;

	FirstActivity$26(FirstActivity activity)
	{
		this.firstActivity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int whichButton) 
	{
	}	    
}
