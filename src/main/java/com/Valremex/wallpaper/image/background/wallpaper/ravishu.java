/*
 * Shows the app's bundled wallpapers in a horizontal gallery with a large preview, and lets the
 * user set the selected image as wallpaper, save it to Downloads or share it. At startup,
 * key/value settings are decoded from a raw resource into the "swapan" preferences. A JSON
 * RemoteSettings record cached under "kool" is then checked against a counter in Firebase Realtime
 * Database, refetched when the two differ, and passed to applySettings, whose schedule strings
 * gate the AdManager calls. Gallery selection starts a BitmapLoadTask for the preview, and
 * ImageAdapter.getView counts its calls to trigger showInterstitial. The preferences are the
 * shared state: methods write through editor and then reread prefs, so loadPreferencesFromRaw must
 * run before the string fields are read, and initViews before any click.
 */
package com.Valremex.wallpaper.image.background.wallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as both the gallery's selection listener and the click listener for the three buttons;
 * initViews wires both.
 */
public class ravishu extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Thumbnail ids from R.array.footnote, indexed by gallery position. They line up with
     * imageResIds only when every name in both arrays resolves to a nonzero id.
     */
    private ArrayList<Integer> layoutResIds;
    /**
     * Full-size image ids from R.array.gains, read by position for the preview, wallpaper, save
     * and share.
     */
    private ArrayList<Integer> imageResIds;

    /**
     * The decode running for the current selection. onPostExecute clears it through setLoadTask,
     * and onDestroy cancels it.
     */
    private BitmapLoadTask loadTask;
    private ImageView previewView;
    private Gallery gallery;
    /**
     * The bitmap now shown in previewView. It is recycled when a newer decode replaces it.
     */
    private Bitmap previewBitmap;
    boolean dataLoaded;
    boolean loadingDisabled;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Parsed from "turbulence". It bounds every random roll below to 1..threshold and is also
     * passed as the PNG quality in shareImage.
     */
    int threshold;
    /**
     * Each of these strings is filled from the preference of matching purpose in onCreate, and
     * holds "" when that key is absent.
     */
    String foamValue, distancesKey, surveyedKey, scaryValue, outerPlacement, observedPlacement, certValue, afterActionOuterPlacement, afterActionObservedPlacement, freeportValue, moreAppsPlacement, streetsKey,
            dataColumnSuffix, dateAddedColumn, mimeTypeColumn, nobelValue, resourceDefType, jongValue, empty, chooserTitle, basePath, saveExtension, argentineValue, cacheDirName, fileBase, easyValue, brisbaneValue, debugLargo, defaultLargo, nameSuffix, prefix, guidelinesValue, separator, extension, listerValue;
    String doraValue;
    SettingsRecord userRecord;
    /**
     * One roll per launch in 1..threshold. applySettings compares it with settings.supratim.
     */
    long randomRoll;
    /**
     * Never assigned, so it keeps the default 0; onRequestPermissionsResult does not check the
     * request code.
     */
    private int permissionRequestCode;
    /**
     * Records which button asked for permission: 1 is save, 2 is share. onRequestPermissionsResult
     * replays that action.
     */
    int pendingAction;
    /**
     * The counter stored with the cached record under "discourse", or limit when a default record
     * was just saved.
     */
    Long localCount;
    /**
     * The counter read from Firebase. It stays null until the listener answers.
     */
    Long serverCount;
    /**
     * limit is the counter value given to freshly built default records, on the device and on the
     * server.
     */
    long hires, limit;
    /**
     * resumeCount drives the onResume logic, and shownCount tells getView whether the first
     * interstitial has been shown yet.
     */
    long resumeCount, shownCount;
    /**
     * Set by saveImageToDownloads and read by recordSaveAndShare, so a save must come before its
     * record.
     */
    private String fileName;

    FirebaseDatabase database;
    DatabaseReference abilitiesRef;
    SettingsRecord serverRecord;
    /**
     * settings is reparsed from "kool" by each method that uses it, and config is the default
     * built by uploadConfig or saveConfigLocally.
     */
    RemoteSettings settings, config, mLocalConfig;

    /**
     * Counts getView calls since the last interstitial. ImageAdapter resets it after each show.
     */
    int adapterCalls = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        resumeCount = 0;
        shownCount = 0;
        // Every piece of persisted state in this class lives in this one private preferences file.
        prefs = this.getSharedPreferences("swapan", MODE_PRIVATE);
        this.editor = prefs.edit();


        // Fills the preferences from the raw resource before any of the reads below. apply updates
        // the in-memory preferences at once, so those reads see the new keys.
        loadPreferencesFromRaw();
        // Default for every lookup, so a missing key reads as "".
        empty = "";
        listerValue = prefs.getString("lister", empty);
        foamValue = prefs.getString("foam", empty);
        jongValue = prefs.getString("jong", empty);
        distancesKey = prefs.getString("distances", empty);
        surveyedKey = prefs.getString("surveyed", empty);
        scaryValue = prefs.getString("scary", empty);
        outerPlacement = prefs.getString("semantics", empty);
        observedPlacement = prefs.getString("roughly", empty);
        certValue = prefs.getString("cert", empty);
        afterActionOuterPlacement = prefs.getString("papa", empty);
        afterActionObservedPlacement = prefs.getString("tuned", empty);
        freeportValue = prefs.getString("freeport", empty);
        moreAppsPlacement = prefs.getString("lancaster", empty);
        streetsKey = prefs.getString("streets", empty);
        basePath = prefs.getString("mobility", empty);
        easyValue = prefs.getString("easy", empty);
        brisbaneValue = prefs.getString("brisbane", empty);
        debugLargo = prefs.getString("incomplete", empty);
        defaultLargo = prefs.getString("monkey", empty);
        argentineValue = prefs.getString("argentine", empty);
        fileBase = prefs.getString("inspection", empty);
        cacheDirName = prefs.getString("humidity", empty);
        nameSuffix = prefs.getString("specifics", empty);
        prefix = prefs.getString("nagarjun", empty);
        guidelinesValue = prefs.getString("guidelines", empty);
        separator = prefs.getString("kanishka", empty);
        extension = prefs.getString("reservoir", empty);
        saveExtension = prefs.getString("postscript", empty);
        dataColumnSuffix = prefs.getString("undefined", empty);
        dateAddedColumn = prefs.getString("phones", empty);
        mimeTypeColumn = prefs.getString("vivian", empty);
        nobelValue = prefs.getString("nobel", empty);
        resourceDefType = prefs.getString("aloke", empty);
        chooserTitle = prefs.getString("barred", empty);

        // limit and threshold both parse "turbulence", falling back to listerValue's text when
        // that key is missing. A non-numeric value throws NumberFormatException. For example,
        // "100" gives limit 100 and threshold 100.
        limit = Long.parseLong(prefs.getString("turbulence", listerValue));
        hires = Long.parseLong(prefs.getString("hires", listerValue));

        threshold = Integer.parseInt(prefs.getString("turbulence", listerValue));

        try {
            getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        adapterCalls = 0;

        AdManager.init(this);

        // nextInt(threshold) returns 0..threshold-1, so adding 1 gives 1..threshold; for threshold
        // 100 the roll is 1..100. threshold must be positive, or nextInt throws
        // IllegalArgumentException.
        randomRoll = new Random().nextInt(threshold) + 1;

        this.editor = prefs.edit();
        editor.putString("depression", scaryValue);
        // "minnie" is a launch counter, incremented once per onCreate.
        editor.putLong("minnie", prefs.getLong("minnie", 0) + 1);


        // Reset on each launch, then incremented by recordSetWallpaper and recordSaveAndShare, so
        // these count actions within the current launch only.
        editor.putLong("beasts", 0);
        editor.putLong("oncology", 0);
        editor.putLong("corporate", 0);


        // Each placement key gets its own independent roll in 1..threshold, stored under
        // "relatives" plus that key. Keys that read as "" all share the plain "relatives" entry.
        long randomCount = new Random().nextInt(threshold) + 1;
        editor.putLong("relatives" + distancesKey, randomCount);
        randomCount = new Random().nextInt(threshold) + 1;
        editor.putLong("relatives" + surveyedKey, randomCount);
        randomCount = new Random().nextInt(threshold) + 1;
        editor.putLong("relatives" + outerPlacement, randomCount);
        randomCount = new Random().nextInt(threshold) + 1;
        editor.putLong("relatives" + observedPlacement, randomCount);
        randomCount = new Random().nextInt(threshold) + 1;
        editor.putLong("relatives" + afterActionOuterPlacement, randomCount);
        randomCount = new Random().nextInt(threshold) + 1;
        editor.putLong("relatives" + afterActionObservedPlacement, randomCount);
        randomCount = new Random().nextInt(threshold) + 1;
        editor.putLong("relatives" + moreAppsPlacement, randomCount);
        randomCount = new Random().nextInt(threshold) + 1;
        editor.putLong("relatives" + streetsKey, randomCount);

        // Reset to true on every launch. applySettings may clear it, and every gate before the
        // AdManager calls requires it to be true.
        editor.putBoolean("rochan", true);

        // Cleared on each launch. Only applySettings sets it, and when set, the error paths below
        // show a toast.
        editor.putBoolean("kilometers", false);
        editor.putString("lucy", prefs.getString("produced", empty));

        // Queues the writes and rereads the preferences before the views and the ad logic read
        // them.
        editor.apply();
        prefs = this.getSharedPreferences("swapan", MODE_PRIVATE);


        // Must come before any adapter call, because getView reads "kool" and the lists built
        // here.
        initViews();


        Gson gson = new Gson();
        // The cached record is stored as JSON under "kool", and its counter under "discourse".
        String cachedJson = prefs.getString("kool", empty);
        userRecord = new SettingsRecord();
        localCount = 0L;

        if (!cachedJson.equals(empty)) {
            userRecord.read = gson.fromJson(cachedJson, RemoteSettings.class);
            localCount = prefs.getLong("discourse", 0);
            userRecord.abilities = localCount;

        }

        // With no cached counter, a default record is saved locally and localCount becomes limit.
        // A server holding a fresh default (also limit) then compares as equal.
        if (localCount == 0) {
            saveConfigLocally();
            localCount = limit;
        }

        // Without a connection, the cached record is applied only when its counter has reached
        // limit.
        if (isNetworkAvailable()) {
            try {
                if (isPlayServicesAvailable(ravishu.this)) {
                    serverCount = null;
                    database = FirebaseDatabase.getInstance();
                    abilitiesRef = database.getReference(basePath + prefs.getString("cruel", empty)).child("abilities");
                    dataLoaded = false;

                    // Reads only the "abilities" counter under basePath plus the "cruel" key,
                    // once, without staying subscribed.
                    database.getReference(basePath + prefs.getString("cruel", empty)).child("abilities").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            dataLoaded = true;
                            serverCount = dataSnapshot.getValue(Long.class);
                            // A null counter means no record exists at that path, so a default
                            // record is uploaded and its counter, limit, is assumed.
                            if (serverCount == null) {
                                uploadConfig();
                                serverCount = limit;
                            }

                            // Compares the primitive values, because == on two Long objects would
                            // compare references. Equal counters mean the cached record is
                            // current.
                            if (serverCount.longValue() == localCount.longValue()) {
                                applySettings();
                            } else {
                                // A server counter of 999 keeps the cached record when localCount
                                // is at least limit. Any other mismatch refetches: for example,
                                // server 5 and local 3 call fetchServerRecord, which rewrites the
                                // cache and then applies it.
                                if (serverCount == 999 && localCount >= limit)

                                    applySettings();
                                else
                                    //if serverCount != localCount, we need to load new settings from remote
                                    fetchServerRecord();
                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // On a failed read, the same fallback applies as when offline: the
                            // cached record is applied if its counter has reached limit.
                            dataLoaded = true;
                            SharedPreferences prefs = ravishu.this.getSharedPreferences("swapan", MODE_PRIVATE);

                            // Toasts appear only when an earlier applySettings set "kilometers"
                            // during this launch.
                            if (prefs.getBoolean("kilometers", false))
                                Toast.makeText(ravishu.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            if (localCount >= limit)
                                applySettings();
                        }
                    });
                } else {

                    // Play services are unavailable, so Firebase is skipped and the offline
                    // fallback is used.
                    SharedPreferences prefs = ravishu.this.getSharedPreferences("swapan", MODE_PRIVATE);

                    if (prefs.getBoolean("kilometers", false))
                        Toast.makeText(ravishu.this, "rookie", Toast.LENGTH_LONG).show();
                    if (localCount >= limit)
                        applySettings();
                }

            } catch (Exception e) {

                // Any exception thrown while starting the Firebase read ends in the same fallback.
                SharedPreferences prefs = ravishu.this.getSharedPreferences("swapan", MODE_PRIVATE);

                if (prefs.getBoolean("kilometers", false))
                    Toast.makeText(ravishu.this, e.getMessage(), Toast.LENGTH_LONG).show();
                if (localCount >= limit)
                    applySettings();
            }
        } else {
            if (localCount >= limit)
                applySettings();
        }
    }

    /**
     * Always uses request code 0. The outcome arrives in onRequestPermissionsResult, which relies
     * on pendingAction.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE

        }, permissionRequestCode);
    }

    /**
     * Builds the default record and writes it over the whole node at basePath plus the "cruel"
     * key. Each of "sesame", "adult", "baha" and "geforce" must hold a decimal number, or
     * parseLong throws. Its fields match saveConfigLocally, so keep the two in step.
     */
    private void uploadConfig() {
        //first create the config object
        config = new RemoteSettings();
        config.supratim = Long.parseLong(prefs.getString("sesame", empty));
        config.cutter = 0;
        config.chick = Long.parseLong(prefs.getString("adult", empty));
        config.nord = Long.parseLong(prefs.getString("baha", empty));
        config.aftermath = Long.parseLong(prefs.getString("geforce", empty));
        config.lauren = prefs.getString("sawyer", empty);
        config.fond = prefs.getString("shishupal", empty);
        config.dotted = prefs.getString("shaun", empty);
        config.largo = defaultLargo;
        config.rituals11 = empty;
        config.rituals12 = empty;
        config.rituals21 = empty;
        config.rituals22 = empty;
        config.rituals31 = empty;
        config.rituals32 = empty;
        config.rituals41 = empty;
        config.rituals42 = empty;

        //then create the record object
        SettingsRecord record = new SettingsRecord();
        // The uploaded counter is limit, the value onCreate assumes after calling this.
        record.abilities = limit;
        record.read = config;


        //finally push it to firebase
        database.getReference(basePath + prefs.getString("cruel", empty)).setValue(record);
    }

    /**
     * Builds the same default record as uploadConfig and caches it as JSON under "kool", with
     * limit as its counter under "discourse". The cache must exist before applySettings parses it.
     */
    private void saveConfigLocally() {
        //first create the config object
        config = new RemoteSettings();
        config.supratim = Long.parseLong(prefs.getString("sesame", empty));
        config.cutter = 0;
        config.chick = Long.parseLong(prefs.getString("adult", empty));
        config.nord = Long.parseLong(prefs.getString("baha", empty));
        config.aftermath = Long.parseLong(prefs.getString("geforce", empty));
        config.lauren = prefs.getString("sawyer", empty);
        config.fond = prefs.getString("shishupal", empty);
        config.dotted = prefs.getString("shaun", empty);
        config.largo = defaultLargo;
        config.rituals11 = empty;
        config.rituals12 = empty;
        config.rituals21 = empty;
        config.rituals22 = empty;
        config.rituals31 = empty;
        config.rituals32 = empty;
        config.rituals41 = empty;
        config.rituals42 = empty;

        //create new gson based on the config
        Gson gson = new Gson();
        String keyString = gson.toJson(config);

        //save in prefs
        editor.putLong("discourse", limit);
        editor.putString("kool", keyString);
        editor.apply();
        prefs = this.getSharedPreferences("swapan", MODE_PRIVATE);
    }

    /**
     * Reads the whole record, not just the counter. A non-null record replaces the cached JSON and
     * counter, then applySettings runs on it. A null record leaves the cache as it was and applies
     * nothing.
     */
    private void fetchServerRecord() {
        database.getReference(basePath + prefs.getString("cruel", empty)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                serverRecord = null;
                serverRecord = dataSnapshot.getValue(SettingsRecord.class);
                if (serverRecord != null) {

                    // Starts a fresh editor, because this callback runs later than the edits made
                    // in onCreate.
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String jsonString = gson.toJson(serverRecord.read);
                    editor.putString("kool", jsonString);
                    editor.putLong("discourse", serverRecord.abilities);
                    editor.apply();
                    prefs = ravishu.this.getSharedPreferences("swapan", MODE_PRIVATE);

                    applySettings();

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                Toast.makeText(ravishu.this, "anupanoop", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Parses the cached record, which onCreate always stores before any call here. It may clear
     * "rochan" for this launch, then either enables error toasts or runs both ad schedules.
     */
    private void applySettings() {

        Gson gson = new Gson();
        settings = gson.fromJson(prefs.getString("kool", empty), RemoteSettings.class);


        // The random roll against supratim makes a share of launches skip ads. For example, with
        // threshold 100 and supratim 30, rolls 31..100 clear "rochan", which is about 70 percent
        // of launches.
        if (randomRoll > settings.supratim) {

            this.editor.putBoolean("rochan", false);
            editor.apply();
            prefs = this.getSharedPreferences("swapan", MODE_PRIVATE);
        }

        // A matching largo turns on error toasts and skips both AdManager blocks below.
        if (settings.largo.equals(debugLargo)) {

            this.editor.putBoolean("kilometers", true);
            editor.apply();
            prefs = this.getSharedPreferences("swapan", MODE_PRIVATE);

        } else {


            // AdSchedule is given an empty string rather than null when the record lacks this
            // field.
            if (settings.rituals21 == null) {
                settings.rituals21 = empty;
            }


            // The outer placement shows only when today's show and click counts are below the
            // schedule's caps, "latinas" is below 1 and "rochan" is still set. isDue then applies
            // the start, every and max counts before anything loads.
            AdSchedule outerSchedule = new AdSchedule(settings.rituals21);
            if (
                    AdManager.showCountToday(ravishu.this, outerPlacement) < outerSchedule.dailyShowCap
                            &&
                            AdManager.clickCountToday(ravishu.this, outerPlacement) < outerSchedule.dailyClickCap
                            &&
                            prefs.getLong("latinas", 0) < 1
                            &&
                            prefs.getBoolean("rochan", false) == true
                    ) {


                if (
                        AdManager.isDue(ravishu.this, outerPlacement, outerSchedule.startCount
                                , outerSchedule.everyCount, outerSchedule.maxTimes)

                        ) {

                    AdManager.setNetwork(outerSchedule.network);
                    AdManager.loadAndShowOuter(outerSchedule.adId, ravishu.this, outerSchedule.countdownMs, outerPlacement);

                }
            }


            if (settings.rituals22 == null) {
                settings.rituals22 = empty;
            }

            // The observed placement is only preloaded here. showInterstitial and onResume show or
            // reload it later, under the same four conditions.
            AdSchedule observedSchedule = new AdSchedule(settings.rituals22);

            if (
                    AdManager.showCountToday(ravishu.this, observedPlacement) < observedSchedule.dailyShowCap
                            &&
                            AdManager.clickCountToday(ravishu.this, observedPlacement) < observedSchedule.dailyClickCap
                            &&
                            prefs.getLong("latinas", 0) < 1
                            &&
                            prefs.getBoolean("rochan", false) == true
                    ) {

                AdManager.setNetwork(observedSchedule.network);
                AdManager.loadObserved(observedSchedule.adId, ravishu.this, observedPlacement);
            }
        }

    }

    /**
     * Checks only the write permission, which is also what save and share need.
     */
    public boolean hasStoragePermission() {
        return (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Lets BitmapLoadTask replace the preview bitmap held by the activity it was given.
     */
    static void setPreviewBitmap(ravishu wallpaperPicker, Bitmap b) {
        wallpaperPicker.previewBitmap = b;
    }

    static void setLoadTask(ravishu wallpaperPicker, BitmapLoadTask t) {
        wallpaperPicker.loadTask = t;
    }

    /**
     * Streams the raw resource into the system wallpaper. setResult and recordSetWallpaper run
     * only if no IOException occurs.
     */
    private void setWallpaperFromResource(int position) {
        Resources res = getResources();

        try {
            InputStream wallpaperStream = res.openRawResource(imageResIds.get(position));
            setWallpaper(wallpaperStream);
            wallpaperStream.close();
            setResult(RESULT_OK);
            recordSetWallpaper();
        } catch (IOException e) {
            Log.e("jyotichandra", e.getMessage());


        }

    }


    /**
     * Shows the preloaded observed ad when the gate and isDue both pass. It never loads an ad
     * itself, so nothing shows until applySettings or onResume has loaded one.
     */
    private void showInterstitial() {

        Gson gson = new Gson();
        settings = gson.fromJson(prefs.getString("kool", empty), RemoteSettings.class);

        if (settings.rituals22 == null) {
            settings.rituals22 = empty;
        }

        AdSchedule observedSchedule = new AdSchedule(settings.rituals22);

        if (
                AdManager.showCountToday(ravishu.this, observedPlacement) < observedSchedule.dailyShowCap
                        &&
                        (AdManager.clickCountToday(ravishu.this, observedPlacement) < observedSchedule.dailyClickCap)
                        &&
                        (prefs.getLong("latinas", 0) < 1)
                        &&
                        prefs.getBoolean("rochan", false) == true
                ) {

            if (
                    AdManager.isDue(ravishu.this, observedPlacement, observedSchedule.startCount
                            , observedSchedule.everyCount, observedSchedule.maxTimes)

                    ) {

                if (AdManager.isObservedLoaded(ravishu.this)) {

                    AdManager.showObserved(ravishu.this, observedSchedule.countdownMs, observedPlacement);
                }


            }

        }


    }

    /**
     * Turns each name in the two string arrays into a resource id of type resourceDefType. Names
     * that resolve to 0 are dropped, which shifts every later position in that list.
     */
    private void collectResourceIds(Resources res, String packageName, int imagesArrayResId, int thumbsArrayResId) {
        String[] names = res.getStringArray(imagesArrayResId);
        for (String name : names) {
            int resId = res.getIdentifier(name, resourceDefType, packageName);
            if (resId != 0) {
                imageResIds.add(resId);
            }
        }

        names = res.getStringArray(thumbsArrayResId);

        for (String name : names) {
            int resId = res.getIdentifier(name, resourceDefType, packageName);
            if (resId != 0) {
                layoutResIds.add(resId);
            }
        }
    }

    private void loadResourceLists() {

        // Only the starting capacity; the lists grow to fit however many ids resolve.
        int initialCapacity = 24;
        layoutResIds = new ArrayList<Integer>(initialCapacity);

        imageResIds = new ArrayList<Integer>(initialCapacity);


        String packageName = getApplication().getPackageName();
        Resources res = getResources();

        collectResourceIds(res, packageName, R.array.gains, R.array.footnote);


    } // loadResourceLists

    /**
     * Copies "phosphate" into "premature", counts the action in "beasts" and the running "scenic"
     * total, then opens willis.
     */
    public void recordSetWallpaper() {
        editor = prefs.edit();

        editor.putString("premature", prefs.getString("phosphate", empty));

        editor.putLong("beasts", prefs.getLong("beasts", 0) + 1);
        editor.putLong("scenic", prefs.getLong("scenic", 0) + 1);

        editor.apply();
        prefs = this.getSharedPreferences("swapan", MODE_PRIVATE);

        Intent intent = new Intent(ravishu.this, willis.class);
        startActivity(intent);

    }

    /**
     * Stores the saved file's path text in "premature" and counts the action. fileName must
     * already be set by saveImageToDownloads.
     */
    public void recordSaveAndShare() {
        editor = prefs.edit();

        editor.putString("premature", prefs.getString("says", empty) + prefs.getString("operative", empty) + prefix + fileName + nameSuffix + saveExtension);

        editor.putLong("oncology", prefs.getLong("oncology", 0) + 1);
        editor.putLong("aerospace", prefs.getLong("aerospace", 0) + 1);

        editor.apply();
        prefs = this.getSharedPreferences("swapan", MODE_PRIVATE);

        Intent intent = new Intent(ravishu.this, willis.class);
        startActivity(intent);

    }

    /**
     * hanoi saves, berlin sets the wallpaper, and bali shares. On API 23 and later, save and share
     * first need the storage permission; without it they store pendingAction and ask for it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hanoi:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Marshmallow+
                    if (this.hasStoragePermission()) {
                        saveImageToDownloads(gallery.getSelectedItemPosition());
                        recordSaveAndShare();
                    } else {
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    // Pre-Marshmallow
                    saveImageToDownloads(gallery.getSelectedItemPosition());
                    recordSaveAndShare();
                }
                break;
            case R.id.berlin:
                setWallpaperFromResource(gallery.getSelectedItemPosition());

                break;

            case R.id.bali:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Marshmallow+
                    if (this.hasStoragePermission()) {
                        shareImage(gallery.getSelectedItemPosition());
                    } else {
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    // Pre-Marshmallow
                    shareImage(gallery.getSelectedItemPosition());
                }

                break;


        }
    }


    /**
     * Decodes the raw image, writes it as PNG into a subdirectory of the cache, and shares it
     * through FileProvider. The write uses separator to join the path, while the URI uses File's
     * own joining, so they name the same file only when separator is the path separator.
     */
    private void shareImage(int position) {

        Resources resources = getResources();
        InputStream imageStream = resources.openRawResource(imageResIds.get(position));
        Bitmap bm = BitmapFactory.decodeStream(imageStream);

        // Save our file to file system.
        try {
            imageStream.close();
            File filePath = new File(this.getCacheDir(), cacheDirName);
            filePath.mkdirs();

            FileOutputStream fos = new FileOutputStream(filePath + separator + fileBase + nameSuffix + extension);
            // PNG is lossless, so the quality argument (threshold) has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, this.threshold, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Determine Uri of our file.
        File imagePath = new File(this.getCacheDir(), cacheDirName);
        File newFile = new File(imagePath, fileBase + nameSuffix + extension);
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, "com.Valremex.wallpaper.image.background.wallpaper", newFile);

        // Create and start share intent.
        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            // Uses the MIME type that the FileProvider reports for the file.
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }

    }

    @Override
    protected void onDestroy() {
        // AdManager.release runs before super.onDestroy, while the activity is still intact.
        AdManager.release(ravishu.this);

        super.onDestroy();

        // Cancels an unfinished decode so its onPostExecute cannot touch this activity's views
        // after teardown.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {

        // Aborts the previous selection's decode before starting a new one, so only the latest
        // selection updates the preview.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }

        if (!loadingDisabled)
            loadTask = (BitmapLoadTask) new BitmapLoadTask(ravishu.this).execute(position);

    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }


    @Override
    protected void onResume() {
        super.onResume();

        prefs = this.getSharedPreferences("swapan", MODE_PRIVATE);

        // The first onResume follows onCreate directly. The AdManager block runs only from the
        // second resume on, that is, on returns to this activity.
        resumeCount += 1;

        // Reads the preferences again so that "rochan" and "latinas" reflect writes made while
        // another activity was in front.
        prefs.getString("depression", empty).equals(jongValue);

        if (resumeCount > 1) {

            // Set to true for every resume from the second on.
            boolean canLoadObserved = false;
            if (resumeCount == 2) {

                prefs.getString("depression", empty).equals(brisbaneValue);

                canLoadObserved = true;
            }


            if (resumeCount > 2) {
                canLoadObserved = true;
            }


            if (canLoadObserved) {

                // Guards a null field, because AdSchedule expects a string.
                if (settings.rituals22 == null) {
                    settings.rituals22 = empty;
                }

                AdSchedule observedSchedule = new AdSchedule(settings.rituals22);

                if (
                        AdManager.showCountToday(ravishu.this, observedPlacement) < observedSchedule.dailyShowCap
                                &&
                                AdManager.clickCountToday(ravishu.this, observedPlacement) < observedSchedule.dailyClickCap
                                &&
                                prefs.getLong("latinas", 0) < 1
                                &&
                                prefs.getBoolean("rochan", false) == true
                        ) {

                    // A preloaded ad for another placement is released and replaced by one for
                    // this placement. With no ad loaded, one is loaded now.
                    if (AdManager.isObservedLoaded(ravishu.this)) {
                        if (!AdManager.observedPlacement.equals(observedPlacement)) {
                            AdManager.release(ravishu.this);
                            AdManager.setNetwork(observedSchedule.network);
                            AdManager.loadObserved(observedSchedule.adId, ravishu.this, observedPlacement);
                        }
                    } else {
                        AdManager.setNetwork(observedSchedule.network);
                        AdManager.loadObserved(observedSchedule.adId, ravishu.this, observedPlacement);
                    }
                }

            }


            if (canLoadObserved == false) {

                finish();

            }


        }
    }

    /**
     * Callback on permissions result.
     *
     * @param requestCode  the permission requesting code
     * @param permissions  the permission strings
     * @param grantResults the {@link android.content.pm.PackageManager#PERMISSION_GRANTED} or {@link android.content.pm.PackageManager#PERMISSION_DENIED}
     *                     per permission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        //If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first grant result is checked; on a grant, the action that asked for
            // permission is run again.
            if (pendingAction == 1) {
                saveImageToDownloads(gallery.getSelectedItemPosition());
                recordSaveAndShare();
            }

            if (pendingAction == 2) {
                shareImage(gallery.getSelectedItemPosition());
            }
        }

    }


    /**
     * Forwards the result of a launched activity to AdManager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Every activity result goes to AdManager, whatever its request code.
        AdManager.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Writes the raw image's bytes, unchanged, into the public Downloads directory. The name is
     * made from "operative", prefix, the name at this position in R.array.gains, nameSuffix and
     * saveExtension. That name matches the image only when no gallery entry was dropped in
     * collectResourceIds.
     */
    private void saveImageToDownloads(int position) {
        Resources resources = getResources();

        InputStream imageStream = resources.openRawResource(imageResIds.get(position));
        Bitmap bm = BitmapFactory.decodeStream(imageStream);

        String[] imageNames = resources.getStringArray(R.array.gains);
        fileName = imageNames[position];


        String toSaveString = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + separator + prefs.getString("operative", empty)) + prefix + fileName + nameSuffix + saveExtension;
        File saveFile = new File(toSaveString);

        // Reopens the resource by name so that copyStream writes the original encoded bytes rather
        // than a re-encoded bitmap.
        InputStream iStream = resources.openRawResource(resources.getIdentifier(fileName, resourceDefType, getPackageName()));
        try {
            imageStream.close();
            copyStream(iStream, saveFile);
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Creates the parent directories and an empty file, then copies in 1 KB chunks until read
     * returns -1. The finally block closes both streams even when the copy fails. The MediaStore
     * insert runs only after the copy has completed without an exception.
     */
    public void copyStream(InputStream is, File destFile) throws IOException {

        destFile.getParentFile().mkdirs();
        destFile.createNewFile();
        OutputStream output = new FileOutputStream(destFile);
        byte[] buffer = new byte[1024];
        int read;

        try {
            while ((read = is.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }
        } finally {
            is.close();
            output.close();
        }

        insertIntoMediaStore(destFile);
    }

    /**
     * Column names come from preferences, so they must name real MediaStore columns for the insert
     * to succeed. The MIME type is the saved file's own, as MediaStore refuses a wildcard.
     */
    private void insertIntoMediaStore(File destFile) {
        ContentValues values = new ContentValues();
        // The data column name is prefix plus dataColumnSuffix, both read from preferences.
        values.put(prefix + dataColumnSuffix, destFile.getAbsolutePath());

        // getMimeTypeFromExtension returns null for an unknown extension, so saveExtension must be
        // one that MimeTypeMap knows.
        values.put(mimeTypeColumn, MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(destFile.getName())));
        values.put(dateAddedColumn, System.currentTimeMillis());

        ContentResolver cr = getContentResolver();
        cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true when the directory already exists or mkdirs creates it, and logs and returns
     * false when mkdirs fails.
     */
    public static boolean ensureDirectory(String directory) {
        File dirHandle = new File(directory);

        if (!dirHandle.exists()) {

            if (!dirHandle.mkdirs()) {
                String logString = "slovak";
                Log.e("mardi :: ", logString);
                return false;
            }
        }

        return true;
    }

    /**
     * Task for asynchronously decoding the selected wallpaper for the preview.
     */
    class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;

        ravishu activity;

        BitmapLoadTask(ravishu activity) {
            super();
            this.activity = activity;
            // Decodes at full ARGB_8888 colour without dithering. The same options object lets
            // cancelDecode stop a decode that is already running.
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode sets options.mCancel, which onPostExecute checks in case the task
         * finished before the cancel took effect.
         */
        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... args) {
            // Returns early when the task was cancelled before it started.
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.imageResIds.get(args[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) {
                return;
            }
            // The result may have arrived after a cancel, so it is dropped and its memory freed.
            if (isCancelled() || options.mCancel) {
                // Already cancelled.
                b.recycle();
                return;
            }
            // Frees the old preview before the new one replaces it, so only one full-size bitmap
            // is held.
            if (activity.previewBitmap != null) {
                activity.previewBitmap.recycle();
            }
            activity.previewView.setImageBitmap(b);
            ravishu.setPreviewBitmap(activity, b);

            final Drawable drawable = activity.previewView.getDrawable();
            drawable.setFilterBitmap(true);
            drawable.setDither(true);

            activity.previewView.postInvalidate();

            // Marks the selection as settled, so the next onItemSelected has no running task to
            // cancel.
            ravishu.setLoadTask(activity, null);
        }

    }

    /**
     * Returns true only for ConnectionResult.SUCCESS, so a missing, outdated or disabled Play
     * services install reports false.
     */
    public boolean isPlayServicesAvailable(Context context) {

        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

        int result = googleApiAvailability.isGooglePlayServicesAvailable(context);

        if (result != ConnectionResult.SUCCESS) {

            return false;

        }

        return true;

    }

    /**
     * Feeds thumbnails to the gallery. Every getView call also counts toward an interstitial: the
     * first needs adapterCalls - 5 > chick, later ones need adapterCalls > nord, and the count
     * resets after each show. For example, with chick 10 the first check passes on the 16th call.
     */
    private class ImageAdapter extends BaseAdapter {
        ravishu activity;

        ImageAdapter(ravishu activity) {
            this.activity = activity;
            mLayoutInflater = activity.getLayoutInflater();
        }

        /**
         * The size comes from the thumbnail list, so positions beyond imageResIds would fail when
         * the preview is decoded.
         */
        public int getCount() {
            return activity.layoutResIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            adapterCalls += 1;

            Gson gson = new Gson();

            // Reparses the cached JSON on each call, so a record refetched from Firebase takes
            // effect on the next scroll.
            settings = gson.fromJson(prefs.getString("kool", empty), RemoteSettings.class);

            if (settings != null) {


                if (shownCount == 0) {

                    if ((adapterCalls - 5) > settings.chick) {

                        activity.showInterstitial();

                        adapterCalls = 0;

                        shownCount += 1;

                    }


                } else {

                    if (adapterCalls > settings.nord) {

                        activity.showInterstitial();

                        adapterCalls = 0;

                        shownCount += 1;

                    }


                }
            }



            View view;
            ImageView image;

            // Reuses a recycled view when the gallery offers one, and inflates only otherwise.
            if (convertView == null) {
                view = mLayoutInflater.inflate(R.layout.terri, parent, false);
            } else {
                view = convertView;
            }

            // The root of R.layout.terri must be an ImageView, or this cast throws.
            image = (ImageView) view;

            final int resId = activity.layoutResIds.get(position);
            image.setImageResource(resId);

            final Drawable thumbDrawable = image.getDrawable();

            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("avkash", String.format("hometown",
                        resId, position));
            }


            return image;
        }

        private LayoutInflater mLayoutInflater;


    }

    /**
     * Builds the resource lists before setting the adapter, because getCount reads layoutResIds.
     */
    private void initViews() {


        adapterCalls = 0;
        setContentView(R.layout.cooking);

        loadResourceLists();

        setContentView(R.layout.cooking);

        gallery = findViewById(R.id.fossils);

        gallery.setAdapter(new ImageAdapter(ravishu.this));

        gallery.setOnItemSelectedListener(this);
        // Selection callbacks wait until a fling settles, so a decode is not started for each item
        // that passes the centre.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.bali).setOnClickListener(this);

        findViewById(R.id.berlin).setOnClickListener(this);

        findViewById(R.id.hanoi).setOnClickListener(this);


        previewView = findViewById(R.id.vienna);

    }


    /**
     * Reads str1 as two-digit hex pairs and XORs each value with the matching character of str2,
     * which repeats until it is long enough. For example, the pair "41" with key character 'a'
     * (0x61) gives 0x41 ^ 0x61 = 0x20, a space. An odd-length str1 makes substring throw.
     */
    private static String xorHexDecode(String str1, String str2) {
        StringBuilder sb = new StringBuilder();
        while (str2.length() < str1.length() / 2)
            str2 += str2;
        for (int i = 0; i < str1.length(); i += 2) {
            int xor = Integer.parseInt(str1.substring(i, i + 2), 16) ^ str2.charAt(i / 2);
            sb.append(Character.toString((char) xor));
        }
        return sb.toString();
    }

    /**
     * XORs each character with the repeated key and writes the result as two hex digits,
     * zero-padded. For example, 'A' (0x41) with 'a' (0x61) gives "20". A result above 0xFF gives
     * three or more digits and breaks the two-digit pairing that xorHexDecode expects.
     */
    private static String xorHexEncode(String str1, String str2) {
        String xord = "";
        while (str2.length() < str1.length())
            str2 += str2;
        for (int i = 0; i < str1.length(); i++) {
            String toxor = Integer.toHexString(Integer.valueOf(str1.charAt(i)) ^ Integer.valueOf(str2.charAt(i)));
            if (toxor.length() < 2)
                toxor = "0" + toxor;
            if (i == 0)
                xord = toxor;
            else
                xord += toxor;
        }
        return xord;
    }

    /**
     * Decodes the raw resource fees and stores each line's key/value pair as a string preference.
     * The caught IOException is only logged, so the string fields then read as "".
     */
    private String loadPreferencesFromRaw() {
        SharedPreferences.Editor prefEditor;
        String curZip = "";
        String result = "";
        BufferedReader reader = null;
        InputStream stream;


        try {

            stream = this.getResources().openRawResource(R.raw.fees);


            reader = new BufferedReader(new InputStreamReader(stream));

            int size;

            // available() returns the resource's length for this stream, and the buffer is read in
            // a single call.
            size = stream.available();
            char[] buffer = new char[size];
            reader.read(buffer);
            reader.close();
            // The decoding key is not stored; it is computed as the hex output of xorHexEncode on
            // the two literals.
            result = xorHexDecode(new String(buffer), xorHexEncode("com.Valremex.wallpaper.image.background.wallpapergoogle", "repapllaw.dnuorgkcab.egami.repapllaw.erutaN.moc"));

            prefEditor = prefs.edit();

            String[] preferences = result.split("\n");
            for (int i = 0; i < preferences.length; i++) {
                // Splitting on double quotes puts the key at index 1 and the value at index 3. For
                // example, "a" : "b" splits into "", a, " : ", b. Lines with fewer than four parts
                // are skipped.
                String[] data = preferences[i].split("\"");

                if (data.length > 3) {
                    String key = data[1];
                    String value = data[3];

                    prefEditor.putString(key, value);
                }
            }
            prefEditor.apply();
            prefs = this.getSharedPreferences("swapan", MODE_PRIVATE);
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        return curZip;
    }

    /**
     * Reports connected only when there is an active network and it is connected; with no active
     * network, getActiveNetworkInfo returns null, which reads as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
