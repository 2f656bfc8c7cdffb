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

/**
 * Full-screen page with one centred message. When given a positive delay, it finishes itself with
 * RESULT_OK once the delay ends.
 */
public class earth extends Activity
{
	Bundle b;
	long wait;
	String message="",cound="";
	SharedPreferences ulagan;
	CountDownTimer timer;

	public void onCreate(Bundle inst)
	{
		super.onCreate(inst);
		b = getIntent().getExtras();

		// Without extras no timer starts, so the page stays until the user leaves it.
		if (b == null)
		{
			wait = 0;
			message = "";
		}
		else
		{
			// A missing "uttar" reads as 0, which also skips the timer.
			wait = b.getLong("uttar");
			message = b.getString("lucy");
		}

		ulagan = getSharedPreferences("swapan",0);
		cound=ulagan.getString("shocked","");

		SharedPreferences.Editor booster = getSharedPreferences("swapan",0).edit();
		booster.putString("depression",ulagan.getString("brisbane",""));
		booster.apply();
		// Must come before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		final RelativeLayout rv = new RelativeLayout(this);
		final TextView iv = new TextView(this);
		RelativeLayout.LayoutParams rlpam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		rv.setLayoutParams(rlpam);

		iv.setText(message);
		iv.setTextSize(TypedValue.COMPLEX_UNIT_SP,20.0f);
		iv.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
		rv.addView(iv,rlp);
		setContentView(rv);

		if(wait > 0)
		{
			// The interval equals the total, so onTick does nothing useful and only onFinish
			// matters.
			timer = new CountDownTimer(wait,wait)
			{
				public void onTick(long millisUntilFinished)
				{

				}

				public void onFinish()
				{
					Intent returnIntent=new Intent();
					// The extra's key comes from the "shocked" preference, and its value is always
					// empty.
					returnIntent.putExtra(cound,"");
					setResult(RESULT_OK,returnIntent);
					finish();
				}
			}.start();
		}
	}

	protected void onDestroy()
	{
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	protected void onResume()
	{
		super.onResume();
	}
}
