package com.normedor.booster.bassbooster.equalizer;

import android.content.DialogInterface;

class FirstActivity$27 implements DialogInterface.OnClickListener {
	
	final FirstActivity firstActivity;

	FirstActivity$27(FirstActivity activity)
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
