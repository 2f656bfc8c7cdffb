/*
 * Shows a full-screen screen with no title bar and one centred white message from the launching
 * intent. When the intent gives a positive delay, it returns RESULT_OK once that delay passes. The
 * result's single extra uses the "shocked" preference as its key, with an empty value.
 */
package com.Valremex.wallpaper.image.background.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class earth extends Activity
{
	Bundle extras;
	long delay;
	String message="",resultKey="";
	SharedPreferences prefs;
	CountDownTimer timer;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		extras = getIntent().getExtras();

		// Without extras the delay is 0, so no timer starts and the screen stays until the user
		// leaves it.
		if (extras == null)
		{
			delay = 0;
			message = "";
		}
		else
		{
			delay = extras.getLong("uttar");
			message = extras.getString("lucy");
		}

		prefs = getSharedPreferences("swapan",MODE_PRIVATE);
		resultKey=prefs.getString("shocked","");

		SharedPreferences.Editor editor = getSharedPreferences("swapan",MODE_PRIVATE).edit();
		editor.putString("depression",prefs.getString("brisbane",""));
		editor.apply();
		// Both window calls come before setContentView, as requestWindowFeature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		final RelativeLayout layout = new RelativeLayout(this);
		final TextView messageView = new TextView(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(layoutParams);

		messageView.setText(message);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20.0f);
		messageView.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		messageParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		layout.addView(messageView,messageParams);
		setContentView(layout);

		if(delay > 0)
		{
			// The interval equals the delay, so the empty onTick does no work and only onFinish
			// matters. A delay of 3000 ends the screen about 3 seconds after onCreate.
			timer = new CountDownTimer(delay,delay)
			{
				public void onTick(long millisUntilFinished)
				{

				}

				public void onFinish()
				{
					Intent returnIntent=new Intent();
					returnIntent.putExtra(resultKey,"");
					setResult(RESULT_OK,returnIntent);
					finish();
				}
			}.start();
		}
	}

	protected void onDestroy()
	{
		// Cancelling stops onFinish from setting a result and finishing after the activity is
		// gone; timer is null when no delay was given.
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	protected void onResume()
	{
		super.onResume();
	}
}
