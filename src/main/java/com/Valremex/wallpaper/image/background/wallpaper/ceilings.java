/*
 * Shows a screen of eight promoted entries whose titles, captions and link suffixes come from the
 * "swapan" preference file, and opens a store or web link when an entry's image is tapped.
 * onCreate first reads the URL prefixes and the store package into fields, because openStoreLink
 * and the share menu item use them later. It then parses the "kool" JSON into RemoteSettings,
 * builds an AdSchedule from it and asks AdManager to show an ad only when every gate passes.
 */
package com.Valremex.wallpaper.image.background.wallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class ceilings extends Activity
{

	/**
	 * Editor on the "swapan" file; it is set in onCreate and used there only to copy one value.
	 */
	SharedPreferences.Editor editor;
	SharedPreferences prefs;

	/**
	 * Filled from preferences in onCreate. marketUrlPrefix, fallbackUrlPrefix and storePackage
	 * drive openStoreLink, and fallbackUrlPrefix and shareType drive the share item. shareType has
	 * no initializer, so it stays null until onCreate runs.
	 */
	String fallbackUrlPrefix="",moreAppsPlacement="",freeportValue="",shareType,optionallyValue="",shareUrlPrefix="",marketUrlPrefix="",storePackage="";
	String prefix;

	/**
	 * Closes the activity, the same action as the close button set up in onCreate.
	 */
	public void exits(View view)
	{
		finish();
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pirmohammed);

		Button closeButton = findViewById(R.id.kutraalan);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// The same private file that every other read and write here uses.
		prefs = getSharedPreferences("swapan",MODE_PRIVATE);

		// A missing key reads as an empty string, so a missing market or fallback prefix leaves
		// only the suffix as the link.
		freeportValue=prefs.getString("freeport","");
		moreAppsPlacement=prefs.getString("lancaster","");
		marketUrlPrefix=prefs.getString("autonomy","");
		fallbackUrlPrefix=prefs.getString("nedumaran","");
		shareUrlPrefix=prefs.getString("excise","");
		optionallyValue=prefs.getString("optionally","");
		storePackage=prefs.getString("prohibit","");
		shareType=prefs.getString("retained","");
		prefix=prefs.getString("nagarjun","");

		// Copies "freeport" into "depression". earth writes the same key from "brisbane", so
		// whichever activity was created last decides the stored value.
		editor = getSharedPreferences("swapan",MODE_PRIVATE).edit();
		editor.putString("depression",freeportValue);
		editor.apply();


		TextView heading = findViewById(R.id.originated);	
		heading.setText(prefs.getString("creature",""));
		TextView title1 = findViewById(R.id.snacks);	
		title1.setText(prefs.getString("notorious",""));
		ImageView image1 = findViewById(R.id.similar);	
		TextView caption1 = findViewById(R.id.tibetan);	
		// Every caption reads the same "bijal" key, so all eight show the same text; only titles
		// and link suffixes differ per entry.
		caption1.setText(prefs.getString("bijal",""));

		// Each image passes its own preference value as the suffix, and reads it at tap time, so a
		// value written after onCreate still takes effect.
		image1.setOnClickListener(new View.OnClickListener()
									  {
										  public void onClick(View v)
										  {
											   openStoreLink(ceilings.this,prefs.getString("sadness",""));

										  }
									  });
		TextView title2 = findViewById(R.id.dinapati);	
		title2.setText(prefs.getString("anirudhha",""));
		ImageView image2 = findViewById(R.id.rationale);	
		TextView caption2 = findViewById(R.id.paraguay);	
		caption2.setText(prefs.getString("bijal",""));

		image2.setOnClickListener(new View.OnClickListener()
									{
										public void onClick(View v)
										{
											openStoreLink(ceilings.this,prefs.getString("warcraft",""));
										}
									});
		TextView title3 = findViewById(R.id.scalable);	
		title3.setText(prefs.getString("duplicate",""));
		ImageView image3 = findViewById(R.id.yogurt);	
		TextView caption3 = findViewById(R.id.deco);	
		caption3.setText(prefs.getString("bijal",""));

		image3.setOnClickListener(new View.OnClickListener()
										{
											public void onClick(View v)
											{
												openStoreLink(ceilings.this,prefs.getString("clicks",""));
											}
										});
		TextView title4 = findViewById(R.id.alongside);	
		title4.setText(prefs.getString("likelihood",""));
		ImageView image4 = findViewById(R.id.mayo);	
		TextView caption4 = findViewById(R.id.sore);	
		caption4.setText(prefs.getString("bijal",""));

		image4.setOnClickListener(new View.OnClickListener()
										{
											public void onClick(View v)
											{
												openStoreLink(ceilings.this,prefs.getString("boot",""));
											}
										});
		TextView title5 = findViewById(R.id.mets);	
		title5.setText(prefs.getString("represents",""));
		ImageView image5 = findViewById(R.id.softball);	
		TextView caption5 = findViewById(R.id.provider);	
		caption5.setText(prefs.getString("bijal",""));

		image5.setOnClickListener(new View.OnClickListener()
										  {
											  public void onClick(View v)
											  {
												  openStoreLink(ceilings.this,prefs.getString("arctic",""));
											  }
										  });
		TextView title6 = findViewById(R.id.sight);	
		title6.setText(prefs.getString("wall",""));
		ImageView image6 = findViewById(R.id.goodwin);	
		TextView caption6 = findViewById(R.id.miguel);	
		caption6.setText(prefs.getString("bijal",""));

		image6.setOnClickListener(new View.OnClickListener()
											 {

												 public void onClick(View v)
												 {
													openStoreLink(ceilings.this, prefs.getString("mags", ""));
												 }
											 });

		TextView title7 = findViewById(R.id.finite);
		title7.setText(prefs.getString("content",""));
		ImageView image7 = findViewById(R.id.triggers);
		TextView caption7 = findViewById(R.id.chandran);
		caption7.setText(prefs.getString("bijal",""));

		image7.setOnClickListener(new View.OnClickListener()
									  {

										  public void onClick(View v)
										  {
											  openStoreLink(ceilings.this,prefs.getString("judd",""));
										  }
									  });

		TextView title8 = findViewById(R.id.negatively);
		title8.setText(prefs.getString("incomes",""));
		ImageView image8 = findViewById(R.id.coordinate);
		TextView caption8 = findViewById(R.id.rolling);
		caption8.setText(prefs.getString("bijal",""));

		image8.setOnClickListener(new View.OnClickListener()
									   {

										   public void onClick(View v)
										   {
											   openStoreLink(ceilings.this, prefs.getString("hillary",""));
										   }
									   });


		RelativeLayout mainLL = findViewById(R.id.mainLL);
		mainLL.setBackgroundColor(Color.BLACK);


		Gson gson = new Gson();
		SettingsRecord record = new SettingsRecord();
		// A missing "kool" key falls back to "{}", which Gson turns into a RemoteSettings with
		// default field values.
		record.read = gson.fromJson(prefs.getString("kool", "{}"), RemoteSettings.class);
		// rituals41 is set to empty so AdSchedule never splits null. An empty string splits into one
		// field, which gives all-zero settings.
		if (record.read.rituals41 == null)
			 record.read.rituals41 = "";

		AdManager.init(this);
		AdSchedule schedule = new AdSchedule(record.read.rituals41);
		// All five conditions must hold, checked left to right and stopping at the first false
		// one. A missing "latinas" reads 0 and passes, but a missing "rochan" reads false and
		// blocks the ad. Example: with a daily show cap of 3 and 3 shows today, no later check
		// runs.
		if (AdManager.showCountToday(this,moreAppsPlacement) < schedule.dailyShowCap && AdManager.clickCountToday(this,moreAppsPlacement) < schedule.dailyClickCap && prefs.getLong("latinas",0) < 1 && prefs.getBoolean("rochan",false) && AdManager.isDue(this,moreAppsPlacement,schedule.startCount,schedule.everyCount,schedule.maxTimes))
		{
					AdManager.setNetwork(schedule.network);
					AdManager.loadAndShowOuter(schedule.adId,this,schedule.countdownMs,moreAppsPlacement);
		}

	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.drupad, menu);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		switch (item.getItemId())
		{
			// The shared text is fallbackUrlPrefix followed by this app's package name, and the
			// MIME type comes from "retained". For example, prefix "p/" and package "a.b" give
			// "p/a.b".
			case R.id.action_share:
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, fallbackUrlPrefix + getPackageName());
				sendIntent.setType(shareType);
				startActivity(sendIntent);
				break;

			default:
				// Other items go to the superclass; a handled share returns true below, which
				// consumes the event.
				return super.onOptionsItemSelected(item);
		}

		return true;
	}


	protected void onPause()
	{
		super.onPause();
	}

	protected void onResume()
	{
		super.onResume();
	}

	// Opens the link in the app named by storePackage if it can handle it, otherwise via the fallback URL
	public void openStoreLink(Context context,String suffix)
	{
		boolean opened = false;
		// The target is marketUrlPrefix followed by the suffix, and queryIntentActivities lists
		// every activity able to view it.
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(marketUrlPrefix+suffix));
		PackageManager manager = context.getPackageManager();
		List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);

		for(ResolveInfo info :infos)
		{
			if(info.activityInfo.applicationInfo.packageName.equals(storePackage))
			{
				ActivityInfo aInfo = info.activityInfo;
				ComponentName componentName = new ComponentName(aInfo.applicationInfo.packageName, aInfo.name);
				// Setting the component makes that store app's activity handle the link instead of
				// letting the system choose. The flags start it in its own task and clear
				// activities above an existing instance.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setComponent(componentName);
				context.startActivity(intent);

				opened = true;
				break;
			}
		}

		if (!opened)
		{
			// Without a match, the link is rebuilt from fallbackUrlPrefix with the same suffix and
			// left to the system to resolve. If nothing can view it, startActivity throws
			// ActivityNotFoundException.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrlPrefix+suffix));
			context.startActivity(intent);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Every result goes to AdManager.onActivityResult, and super is not called.
		AdManager.onActivityResult(requestCode, resultCode, data);

	}


}
