/*
 * Runs a screen with a rate button, an action button and a close button, taking every label,
 * prompt and setting from the "swapan" preferences and the JSON under "kool". onCreate turns that
 * JSON into a RemoteSettings, builds an AdSchedule from its rituals31 and rituals32 strings, and
 * decides through AdManager whether to load or show an ad for the outer and observed placements
 * and whether to show the rating prompt. A shared "depression" string in the preferences links the
 * steps: the activity writes it on create, on destroy, on resume and before sharing, and onResume
 * compares it to decide whether to stay open or finish. openStoreLink opens a market URI in the
 * app whose package is stored under "prohibit", and falls back to a second URI.
 */
package com.Valremex.wallpaper.image.background.wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

/**
 * Every value used here is read from the "swapan" preferences, so whatever writes them decides the
 * texts, placements and thresholds; a missing key yields an empty string or zero.
 */
public class willis extends Activity {
    long aerospaceCount;
    String anuttamValue;
    Button actionButton;
    String argentineValue;
    String brisbaneValue;
    String certValue;
    RemoteSettings config;
    long corporateCount;
    private InterstitialAd interstitialAd;
    SharedPreferences.Editor editor;
    String easyValue;
    String emptyValue;
    String fallbackUrlPrefix;
    String foamValue;
    String guidelinesValue;
    String harshhaarshaValue;
    String inspectionValue;
    String kanishkaValue;
    long latinasCount;
    /**
     * Joined with a package name to form the market URI that openStoreLink first tries.
     */
    String marketUrlPrefix;
    long minnieValue;
    String nobelValue;
    long oncologyCount;
    String optionallyValue;
    String outerPlacement;
    /**
     * Package that an activity must belong to before openStoreLink will target it directly.
     */
    String storePackage;
    String postscriptValue;
    String reservoirValue;
    String retirementValue;
    /**
     * Set to zero in onCreate and raised on each onResume, so onResume can skip the first resume
     * after creation.
     */
    long resumeCount;
    long sessionCount;
    Button rateButton;
    /**
     * Added to the share intent as flags; parsed from the "basketball" preference.
     */
    int shareFlags;
    String shareUrlPrefix;
    SharedPreferences prefs;
    long scenicCount;
    String specificsValue;
    String totalPlacement;
    String observedPlacement;

    /**
     * Reads all settings before setContentView, because the button labels and listeners need the
     * fields and prefs to be set first; RateListener's constructor reads prefs as soon as it is
     * built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int inRate;
        super.onCreate(savedInstanceState);
        this.resumeCount = 0L;
        this.config = new RemoteSettings();
        this.prefs = getSharedPreferences("swapan", MODE_PRIVATE);
        this.certValue = this.prefs.getString("cert", "");
        this.outerPlacement = this.prefs.getString("papa", "");
        this.observedPlacement = this.prefs.getString("tuned", "");
        this.brisbaneValue = this.prefs.getString("brisbane", "");
        this.easyValue = this.prefs.getString("easy", "");
        this.anuttamValue = this.prefs.getString("anuttam", "");
        this.totalPlacement = this.prefs.getString("tops", "");
        this.retirementValue = this.prefs.getString("retirement", "");
        this.harshhaarshaValue = this.prefs.getString("harshhaarsha", "");
        this.storePackage = this.prefs.getString("prohibit", "");
        this.emptyValue = "";
        this.argentineValue = this.prefs.getString("argentine", "");
        this.inspectionValue = this.prefs.getString("inspection", "");
        this.specificsValue = this.prefs.getString("specifics", "");
        this.guidelinesValue = this.prefs.getString("guidelines", "");
        this.kanishkaValue = this.prefs.getString("kanishka", "");
        this.reservoirValue = this.prefs.getString("reservoir", "");
        this.postscriptValue = this.prefs.getString("postscript", "");
        this.marketUrlPrefix = this.prefs.getString("autonomy", "");
        this.fallbackUrlPrefix = this.prefs.getString("nedumaran", "");
        this.shareUrlPrefix = this.prefs.getString("excise", "");
        this.optionallyValue = this.prefs.getString("optionally", "");
        this.foamValue = this.prefs.getString("foam", "");
        this.nobelValue = this.prefs.getString("nobel", "");
        // "basketball", or "foam" when that key is absent, must hold a decimal integer string, or
        // parseInt throws and onCreate stops here.
        this.shareFlags = Integer.parseInt(this.prefs.getString("basketball", this.foamValue));
        // Seeds "depression" with certValue, so a later onResume that finds it unchanged goes down
        // the certValue branch.
        getSharedPreferences("swapan", MODE_PRIVATE).edit().putString("depression", this.certValue).apply();
        Gson gson = new Gson();
        // "kool" must hold a serialized RemoteSettings; Gson yields null for an empty string, and
        // the field access below would then throw.
        RemoteSettings settings = gson.fromJson(this.prefs.getString("kool", ""), RemoteSettings.class);
        // These counters are read once; the code that raises "corporate" and "latinas" also raises
        // the matching field so the field keeps pace with the preference.
        this.sessionCount = this.prefs.getLong("beasts", 0L);
        this.oncologyCount = this.prefs.getLong("oncology", 0L);
        this.scenicCount = this.prefs.getLong("scenic", 0L);
        this.aerospaceCount = this.prefs.getLong("aerospace", 0L);
        this.minnieValue = this.prefs.getLong("minnie", 0L);
        this.latinasCount = this.prefs.getLong("latinas", 0L);
        this.corporateCount = this.prefs.getLong("corporate", 0L);
        setContentView(R.layout.todays);
        this.rateButton = findViewById(R.id.shockwave);
        this.rateButton.setText(this.prefs.getString("downtown", ""));
        this.actionButton = findViewById(R.id.olympics);
        this.actionButton.setText(this.prefs.getString("board", ""));
        this.rateButton.setOnClickListener(new RateListener(this));
        this.actionButton.setOnClickListener(new ActionListener(this));
        Button closeButton = findViewById(R.id.rewarded);
        RatingBar ratingBar = findViewById(R.id.surgeon);
        ratingBar.setVisibility(View.GONE);
        closeButton.setOnClickListener(new CloseListener(this));
        // AdSchedule gets a non-null string even when the JSON leaves rituals31 out.
        if (settings.rituals31 == null) {
            settings.rituals31 = "";
        }
        AdManager.init(this);
        AdSchedule outerSchedule = new AdSchedule(settings.rituals31);
        // Short-circuit order matters: isDue runs only after the count, "latinas" and "rochan"
        // checks pass.
        boolean isPlay = AdManager.showCountToday(this, this.outerPlacement) < outerSchedule.dailyShowCap
                && AdManager.clickCountToday(this, this.outerPlacement) < outerSchedule.dailyClickCap
                && this.prefs.getLong("latinas", 0L) < 1
                && this.prefs.getBoolean("rochan", false)
                && AdManager.isDue(this, this.outerPlacement, outerSchedule.startCount, outerSchedule.everyCount, outerSchedule.maxTimes);
        // The rating prompt needs all four checks at once: nothing shown today for totalPlacement,
        // no outer ad planned, "latinas" below 1 and "corporate" below 5.
        boolean noShowsToday = AdManager.showCountToday(this, this.totalPlacement) == 0;
        boolean notPlaying = !isPlay;
        boolean notRated = this.latinasCount < 1;
        // For example, corporateCount 4 passes, the branch below raises it to 5, and from the next
        // launch on the prompt is not offered.
        boolean underPromptCap = this.corporateCount < 5;
        if (noShowsToday && notPlaying && notRated && underPromptCap) {
            TextView promptView = findViewById(R.id.flora);
            promptView.setText(this.prefs.getString("pollutant", ""));
            ratingBar.setVisibility(View.VISIBLE);
            Gson g2 = new Gson();
            // The JSON is parsed again here, so the code below works on its own RemoteSettings;
            // lauren must be non-null or equals throws.
            RemoteSettings rateSettings = g2.fromJson(this.prefs.getString("kool", ""), RemoteSettings.class);
            if (rateSettings.rituals32 == null) {
                rateSettings.rituals32 = "";
            }
            new AdSchedule(rateSettings.rituals32);
            // inRate is 1 only when stored sessions exceed rateSettings.aftermath and lauren
            // matches nobelValue, and also either "rochan" is off or the totalPlacement count is
            // zero.
            if ((!this.prefs.getBoolean("rochan", false) || AdManager.showCountToday(this, this.totalPlacement) == 0) && ((this.sessionCount + this.oncologyCount) > rateSettings.aftermath && rateSettings.lauren.equals(this.nobelValue))) {
                inRate = 1;
            } else {
                inRate = 0;
            }
            // Hides the second button and centres the rate button
            if (inRate != 0 || ((this.scenicCount + this.aerospaceCount) > 15 && (this.sessionCount + this.oncologyCount) > 1)) {
                findViewById(R.id.olympics).setVisibility(View.GONE);
                RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) this.rateButton.getLayoutParams();
                // Drops ALIGN_PARENT_RIGHT and sets CENTER_IN_PARENT so the lone button sits in the
                // middle.
                buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                buttonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                this.rateButton.setLayoutParams(buttonLayoutParams);
                this.editor = this.prefs.edit();
                // Each time the single-button layout is used, "corporate" goes up by one, which
                // underPromptCap in onCreate and in RateListener counts against.
                this.editor.putLong("corporate", this.prefs.getLong("corporate", 0L) + 1);
                this.editor.apply();
                this.prefs = getSharedPreferences("swapan", MODE_PRIVATE);
                this.corporateCount++;
            }
        } else {
            // When the rating checks fail, the same view gets the "tight" text and the rating bar
            // stays hidden.
            TextView promptView = findViewById(R.id.flora);
            promptView.setText(this.prefs.getString("tight", ""));
        }
        TextView headingView = findViewById(R.id.hilary);
        headingView.setText(this.prefs.getString("alleviate", ""));
        TextView messageView = findViewById(R.id.macworld);
        messageView.setText(this.prefs.getString("premature", ""));
        // isPlay was worked out before the prompt block, so a planned outer ad also keeps the
        // rating prompt from appearing.
        if (isPlay) {
            // setNetwork comes right before each load with that schedule's own network value,
            // since the two placements can carry different ones.
            AdManager.setNetwork(outerSchedule.network);
            AdManager.loadAndShowOuter(outerSchedule.adId, this, outerSchedule.countdownMs, this.outerPlacement);
        }
        if (settings.rituals32 == null) {
            settings.rituals32 = "";
        }
        AdSchedule observedSchedule = new AdSchedule(settings.rituals32);
        // The observed placement is only loaded here, with no isDue check; the show happens later
        // in ActionListener.
        if (AdManager.showCountToday(this, this.observedPlacement) < observedSchedule.dailyShowCap
                && AdManager.clickCountToday(this, this.observedPlacement) < observedSchedule.dailyClickCap
                && this.prefs.getLong("latinas", 0L) < 1
                && this.prefs.getBoolean("rochan", false)) {
            AdManager.setNetwork(observedSchedule.network);
            AdManager.loadObserved(observedSchedule.adId, this, this.observedPlacement);
        }
    }

    @Override
    protected void onDestroy() {
        // Resets "depression" to certValue as the activity goes away, the same value onCreate
        // writes.
        getSharedPreferences("swapan", MODE_PRIVATE).edit().putString("depression", this.certValue).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumeCount++;
        boolean isPlay = false;
        // Only acts when the activity returns to the foreground after its first resume
        if (this.resumeCount > 1) {
            // The checks run in order brisbane, easy, cert, so the first match decides; a value
            // set elsewhere, such as anuttamValue before sharing, matches none of them unless it
            // equals one.
            if (getSharedPreferences("swapan", MODE_PRIVATE).getString("depression", "").equals(this.brisbaneValue)) {
                isPlay = true;
            } else if (getSharedPreferences("swapan", MODE_PRIVATE).getString("depression", "").equals(this.easyValue)) {
                // Under the easy match, the activity stays only if AdManager's shown placement is
                // the outer one.
                if (AdManager.shownPlacement.equals(this.outerPlacement)) {
                    isPlay = true;
                } else {
                    AdManager.shownPlacement.equals(this.observedPlacement);
                }
            } else if (getSharedPreferences("swapan", MODE_PRIVATE).getString("depression", "").equals(this.certValue)) {
                isPlay = true;
            }
            if (isPlay) {
                Gson gson = new Gson();
                RemoteSettings settings = gson.fromJson(this.prefs.getString("kool", ""), RemoteSettings.class);
                if (settings.rituals32 == null) {
                    settings.rituals32 = "";
                }
                AdSchedule observedSchedule = new AdSchedule(settings.rituals32);
                // These are the same caps and flags that guard the load in onCreate, checked again
                // because counts and "rochan" may have changed while the activity was in the
                // background.
                if (AdManager.showCountToday(this, this.observedPlacement) < observedSchedule.dailyShowCap
                        && AdManager.clickCountToday(this, this.observedPlacement) < observedSchedule.dailyClickCap
                        && this.prefs.getLong("latinas", 0L) < 1
                        && this.prefs.getBoolean("rochan", false)) {
                    if (AdManager.isObservedLoaded(this)) {
                        // A loaded ad for some other placement is released and replaced, so the
                        // observed ad always belongs to observedPlacement.
                        if (!AdManager.observedPlacement.equals(this.observedPlacement)) {
                            AdManager.release(this);
                            AdManager.setNetwork(observedSchedule.network);
                            AdManager.loadObserved(observedSchedule.adId, this, this.observedPlacement);
                        }
                    } else {
                        AdManager.setNetwork(observedSchedule.network);
                        AdManager.loadObserved(observedSchedule.adId, this, this.observedPlacement);
                    }
                }
            }
            // Both paths reset "depression" to certValue, so whatever another screen wrote is used
            // for only one resume.
            if (!isPlay) {
                getSharedPreferences("swapan", MODE_PRIVATE).edit().putString("depression", this.certValue).apply();
                finish();
                return;
            }
            getSharedPreferences("swapan", MODE_PRIVATE).edit().putString("depression", this.certValue).apply();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result is forwarded to AdManager.onActivityResult regardless of requestCode.
        AdManager.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Takes one of three paths on a click: the store link, an external view URI, or the ceilings
     * activity.
     */
    class RateListener implements View.OnClickListener {
        final willis activity;
        RemoteSettings settings;

        RateListener(willis activity) {
            // Parses "kool" once, when onCreate builds the listener, so onClick does not see later
            // changes to that JSON.
            this.settings = new Gson().fromJson(willis.this.prefs.getString("kool", ""), RemoteSettings.class);
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The same three checks as the rating prompt in onCreate, but without the isPlay
            // condition.
            boolean noShowsToday = AdManager.showCountToday(this.activity, willis.this.totalPlacement) == 0;
            boolean notRated = this.activity.latinasCount < 1;
            boolean underPromptCap = this.activity.corporateCount < 5;
            if (noShowsToday && notRated && underPromptCap) {
                try {
                    willis.this.openStoreLink(this.activity, this.activity.getPackageName());
                    this.activity.editor = this.activity.prefs.edit();
                    // Runs only if openStoreLink did not throw. Once "latinas" reaches 1, notRated
                    // fails and this branch is not offered again.
                    this.activity.editor.putLong("latinas", this.activity.prefs.getLong("latinas", 0L) + 1);
                    this.activity.editor.apply();
                    willis.this.prefs = willis.this.getSharedPreferences("swapan", MODE_PRIVATE);
                    this.activity.latinasCount++;
                } catch (ActivityNotFoundException e) {
                    // Both the market URI and the fallback are started without a resolve check, so
                    // a missing handler ends up here and closes the screen.
                    this.activity.finish();
                }
            } else if ((this.activity.sessionCount + this.activity.oncologyCount) % 2 == 0 && this.settings.fond.toLowerCase().equals(willis.this.retirementValue) || this.settings.fond.toLowerCase().equals(willis.this.harshhaarshaValue)) {
                // The URI is shareUrlPrefix followed by the "shaun" preference.
                Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(willis.this.shareUrlPrefix + this.activity.prefs.getString("shaun", "")));
                shareIntent.addFlags(willis.this.shareFlags);
                try {
                    // "depression" is set to anuttamValue before leaving, and onResume checks it
                    // when the user returns.
                    willis.this.getSharedPreferences("swapan", MODE_PRIVATE).edit().putString("depression", willis.this.anuttamValue).apply();
                    this.activity.startActivity(shareIntent);
                } catch (ActivityNotFoundException e2) {
                    this.activity.finish();
                }
            } else {
                Intent moreAppsIntent = new Intent(this.activity, ceilings.class);
                this.activity.startActivity(moreAppsIntent);
            }
        }
    }

    class CloseListener implements View.OnClickListener {
        final willis activity;

        CloseListener(willis activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            this.activity.finish();
        }
    }

    /**
     * Shows the observed ad when every gate passes and the ad is loaded, and otherwise finishes
     * the activity.
     */
    class ActionListener implements View.OnClickListener {
        final willis activity;

        ActionListener(willis activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Gson gson = new Gson();
            // Reads the current "kool" JSON on each click, unlike RateListener, which keeps a copy
            // from its construction.
            RemoteSettings settings = gson.fromJson(willis.this.prefs.getString("kool", ""), RemoteSettings.class);
            if (settings.rituals32 == null) {
                settings.rituals32 = "";
            }
            AdSchedule observedSchedule = new AdSchedule(settings.rituals32);
            // Unlike the load in onCreate and onResume, showing also needs isDue with the
            // schedule's startCount, everyCount and maxTimes.
            if (AdManager.showCountToday(this.activity, willis.this.observedPlacement) < observedSchedule.dailyShowCap
                    && AdManager.clickCountToday(this.activity, willis.this.observedPlacement) < observedSchedule.dailyClickCap
                    && willis.this.prefs.getLong("latinas", 0L) < 1
                    && willis.this.prefs.getBoolean("rochan", false)
                    && AdManager.isDue(this.activity, willis.this.observedPlacement, observedSchedule.startCount, observedSchedule.everyCount, observedSchedule.maxTimes)) {
                // With isObservedLoaded false, the activity just finishes even though every other
                // check passed.
                if (AdManager.isObservedLoaded(this.activity)) {
                    // The countdownMs from the schedule goes along with the show request.
                    AdManager.showObserved(this.activity, observedSchedule.countdownMs, willis.this.observedPlacement);
                } else {
                    this.activity.finish();
                }
            } else {
                this.activity.finish();
            }
        }
    }

    /**
     * packageName picks the listing in the URI, and storePackage picks which app handles it.
     */
    public void openStoreLink(Context context, String packageName) {
        boolean openedMarket = false;
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.marketUrlPrefix + packageName));
        PackageManager manager = context.getPackageManager();
        // Lists every activity that can handle the market intent; with no flags passed, no match
        // filter is applied.
        List<ResolveInfo> infos = manager.queryIntentActivities(marketIntent, 0);
        for (ResolveInfo info : infos) {
            // Compares with the field storePackage (read from "prohibit"), not the parameter, so
            // only the chosen app's activity is targeted; the parameter is the app to open. Only
            // the first match is used.
            if (info.activityInfo.applicationInfo.packageName.equals(this.storePackage)) {
                ActivityInfo activity = info.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                // NEW_TASK lets this start from any Context.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // RESET_TASK_IF_NEEDED and CLEAR_TOP bring the store's task to the front and clear
                // the activities above the target.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                marketIntent.setComponent(name);
                context.startActivity(marketIntent);
                openedMarket = true;
                break;
            }
        }
        // The fallback URI runs when the list is empty or none of its entries belongs to
        // storePackage; it has no resolve check, so a missing handler throws
        // ActivityNotFoundException to the caller.
        if (!openedMarket) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.fallbackUrlPrefix + packageName)));
        }
    }
}
