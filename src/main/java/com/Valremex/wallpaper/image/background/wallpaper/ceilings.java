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

/**
 * Screen of several entries, each with a title, an image and a caption. All texts and link parts
 * come from the "swapan" preferences, and a missing key gives an empty string.
 */
public class ceilings extends Activity
{

	SharedPreferences.Editor booster;
	SharedPreferences ulagan;

	String hackers="",nibodh="",karl="",rakesh,sept="",colonel="",death="",purses="";
	String predicted;

	public void exits(View view)
	{
		finish();
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pirmohammed);

		Button kutraAlan = findViewById(R.id.kutraalan);
		kutraAlan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// Mode 0 is MODE_PRIVATE, the same file every other read and write here uses.
		ulagan = getSharedPreferences("swapan",0);

		karl=ulagan.getString("freeport","");
		nibodh=ulagan.getString("lancaster","");
		death=ulagan.getString("autonomy","");
		hackers=ulagan.getString("nedumaran","");
		colonel=ulagan.getString("excise","");
		sept=ulagan.getString("optionally","");
		purses=ulagan.getString("prohibit","");
		rakesh=ulagan.getString("retained","");
		predicted=ulagan.getString("nagarjun","");

		// Copies the "freeport" value into "depression" each time the screen is created. apply()
		// updates the in-memory values at once and writes to disk later.
		booster = getSharedPreferences("swapan",0).edit();
		booster.putString("depression",karl);
		booster.apply();


		// Each block pairs a title, an image and a caption. Every caption shows the same "bijal"
		// value, and each image opens the suffix stored under its own key.
		TextView paybacks = findViewById(R.id.originated);	
		paybacks.setText(ulagan.getString("creature",""));
		TextView scalable = findViewById(R.id.snacks);	
		scalable.setText(ulagan.getString("notorious",""));
		ImageView yogurt = findViewById(R.id.similar);	
		TextView bead_width = findViewById(R.id.tibetan);	
		bead_width.setText(ulagan.getString("bijal",""));

		yogurt.setOnClickListener(new View.OnClickListener()
									  {
										  public void onClick(View v)
										  {
											   // The suffix is read at click time, so a later
											   // preference change takes effect without recreating
											   // the screen.
											   openStoreLink(ceilings.this,ulagan.getString("sadness",""));

										  }
									  });
		TextView alongside = findViewById(R.id.dinapati);	
		alongside.setText(ulagan.getString("anirudhha",""));
		ImageView mayo = findViewById(R.id.rationale);	
		TextView sore = findViewById(R.id.paraguay);	
		sore.setText(ulagan.getString("bijal",""));

		mayo.setOnClickListener(new View.OnClickListener()
									{
										public void onClick(View v)
										{
											openStoreLink(ceilings.this,ulagan.getString("warcraft",""));
										}
									});
		TextView usgs = findViewById(R.id.scalable);	
		usgs.setText(ulagan.getString("duplicate",""));
		ImageView softball = findViewById(R.id.yogurt);	
		TextView provider = findViewById(R.id.deco);	
		provider.setText(ulagan.getString("bijal",""));

		softball.setOnClickListener(new View.OnClickListener()
										{
											public void onClick(View v)
											{
												openStoreLink(ceilings.this,ulagan.getString("clicks",""));
											}
										});
		TextView goodwin = findViewById(R.id.alongside);	
		goodwin.setText(ulagan.getString("likelihood",""));
		ImageView triggers = findViewById(R.id.mayo);	
		TextView chandran = findViewById(R.id.sore);	
		chandran.setText(ulagan.getString("bijal",""));

		triggers.setOnClickListener(new View.OnClickListener()
										{
											public void onClick(View v)
											{
												openStoreLink(ceilings.this,ulagan.getString("boot",""));
											}
										});
		TextView jess = findViewById(R.id.mets);	
		jess.setText(ulagan.getString("represents",""));
		ImageView prayercast = findViewById(R.id.softball);	
		TextView stretch = findViewById(R.id.provider);	
		stretch.setText(ulagan.getString("bijal",""));

		prayercast.setOnClickListener(new View.OnClickListener()
										  {
											  public void onClick(View v)
											  {
												  openStoreLink(ceilings.this,ulagan.getString("arctic",""));
											  }
										  });
		TextView gapp = findViewById(R.id.sight);	
		gapp.setText(ulagan.getString("wall",""));
		ImageView worldofmovies = findViewById(R.id.goodwin);	
		TextView bollywoodplex = findViewById(R.id.miguel);	
		bollywoodplex.setText(ulagan.getString("bijal",""));

		worldofmovies.setOnClickListener(new View.OnClickListener()
											 {

												 public void onClick(View v)
												 {
													openStoreLink(ceilings.this, ulagan.getString("mags", ""));
												 }
											 });

		TextView kiddes = findViewById(R.id.finite);
		kiddes.setText(ulagan.getString("content",""));
		ImageView lin = findViewById(R.id.triggers);
		TextView linn = findViewById(R.id.chandran);
		linn.setText(ulagan.getString("bijal",""));

		lin.setOnClickListener(new View.OnClickListener()
									  {

										  public void onClick(View v)
										  {
											  openStoreLink(ceilings.this,ulagan.getString("judd",""));
										  }
									  });

		TextView linnnn = findViewById(R.id.negatively);
		linnnn.setText(ulagan.getString("incomes",""));
		ImageView lqin = findViewById(R.id.coordinate);
		TextView lzinn = findViewById(R.id.rolling);
		lzinn.setText(ulagan.getString("bijal",""));

		lqin.setOnClickListener(new View.OnClickListener()
									   {

										   public void onClick(View v)
										   {
											   openStoreLink(ceilings.this, ulagan.getString("hillary",""));
										   }
									   });


		RelativeLayout mainLL = findViewById(R.id.mainLL);
		mainLL.setBackgroundColor(Color.rgb(0,0,0));


		Gson gson = new Gson();
		SettingsRecord fa = new SettingsRecord();
		fa.read = gson.fromJson(ulagan.getString("kool", "{}"), RemoteSettings.class);
		// rituals41 is set to empty so AdSchedule never splits null. An empty string splits into one
		// field, which gives all-zero settings.
		if (fa.read.rituals41 == null)
			 fa.read.rituals41 = "";

		AdManager.init(this);
		AdSchedule macA = new AdSchedule(fa.read.rituals41);
		// All five checks must hold. "latinas" and "rochan" default to 0 and false, so nothing
		// here runs until "rochan" is stored as true.
		if (AdManager.showCountToday(this,nibodh) < macA.dailyShowCap && AdManager.clickCountToday(this,nibodh) < macA.dailyClickCap && ulagan.getLong("latinas",0) < 1 && ulagan.getBoolean("rochan",false) && AdManager.isDue(this,nibodh,macA.startCount,macA.everyCount,macA.maxTimes))
		{
					AdManager.setNetwork(macA.network);
					AdManager.loadAndShowOuter(macA.adId,this,macA.countdownMs,nibodh);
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
			case R.id.action_share:
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// The shared text is the "nedumaran" prefix followed by this app's package name.
				// The MIME type comes from "retained".
				sendIntent.putExtra(Intent.EXTRA_TEXT, hackers + getPackageName());
				sendIntent.setType(rakesh);
				startActivity(sendIntent);
				break;

			default:
				// Other menu items go to the platform's default handling.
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

	// Opens the link in the app named by "purses" if it can handle it, otherwise via the fallback URL
	public void openStoreLink(Context context,String atv_movies)
	{
		boolean oe = false;
		// The first attempt uses the "autonomy" prefix. The fallback below uses the "nedumaran"
		// prefix with the same suffix, so both prefixes must fit every stored suffix.
		Intent intent = new Intent("android.intent.action.VIEW",Uri.parse(death+atv_movies));
		PackageManager findapp = context.getPackageManager();
		List<ResolveInfo> infos = findapp.queryIntentActivities(intent, 0);

		for(ResolveInfo info :infos)
		{
			// Only activities from the package named by "prohibit" count, and only the first match
			// is started.
			if(info.activityInfo.applicationInfo.packageName.equals(purses))
			{
				ActivityInfo aInfo = info.activityInfo;
				ComponentName componentName = new ComponentName(aInfo.applicationInfo.packageName, aInfo.name);
				// NEW_TASK lets this start from any Context, not just an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setComponent(componentName);
				context.startActivity(intent);

				oe = true;
				break;
			}
		}

		// Reached when no activity from that package can handle the URI, including when "prohibit"
		// is empty.
		if (!oe)
		{
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(hackers+atv_movies));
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
