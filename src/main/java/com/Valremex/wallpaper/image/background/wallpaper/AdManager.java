/*
 * Shows interstitial ads from whichever of AdMob, Facebook Audience Network or Unity Ads matches
 * the name given to setNetwork, comparing it with three names that init reads from the "swapan"
 * preferences. loadAndShowOuter shows an ad as soon as it loads. loadObserved only preloads;
 * isObservedLoaded then checks readiness, and showObserved shows at once or opens earth and waits
 * for onActivityResult. Both paths end in showSelected. Daily counters sit in the same preferences
 * under a prefix, the date without dashes and a placement, and each is also credited to the
 * placement stored under "tops".
 */
package com.Valremex.wallpaper.image.background.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * All state is static, so each process has one selected network and one ad of each kind: "outer"
 * (AdMob adMobInterstitialOuter, Facebook fbInterstitial, Unity unityOuterPlacementId) and
 * "observed" (adMobInterstitialObserved, fbInterstitialObserved, unityObservedPlacementId). init
 * and setNetwork must run before the other methods.
 */
public class AdManager {
    /**
     * Defaults to false, so a showSelected call made before any showObserved or showOuter call
     * picks the observed ad.
     */
    private static boolean outerSelected;
    /**
     * Activity passed to the latest loadAndShowOuter or loadObserved call. The ad callbacks reopen
     * prefs through it, Unity shows on it, and its class name is matched by isObservedLoaded and
     * showObserved.
     */
    private static Activity currentActivity;
    /**
     * Set by showObserved and showOuter to the placement being counted; this class never reads it
     * back.
     */
    public static String shownPlacement;
    public static String outerPlacement;
    /**
     * Overwritten by both load methods, so it names the last requested placement whichever flow
     * made the request.
     */
    public static String requestedPlacement;
    /**
     * One handle shared by every method and callback, and reassigned by most of them. A callback
     * reads whatever handle was stored last when it fires, but each handle opens the same "swapan"
     * file.
     */
    private static SharedPreferences prefs;
    /**
     * Parsed once in init. showObserved and showOuter start earth with it, and onActivityResult
     * shows the ad only when the returned code matches it.
     */
    private static int requestCode;
    /**
     * Activity of the latest showObserved call; that flow starts earth from it.
     */
    private static Activity launchActivity;
    /**
     * Application context set only by showObserved, so the toasts in isObservedLoaded and
     * showSelected have a null context until showObserved has run.
     */
    private static Context appContext;
    /**
     * Held in lower case and compared with equals against the three names from init. A stored name
     * containing capitals therefore never matches. While it is null, the load, check and show
     * methods throw inside their try blocks and only log or toast; release skips its body.
     */
    private static String network;
    /**
     * Null until init runs. It is the default for every getString call and the replacement text
     * when dashes are stripped from the date.
     */
    private static String empty;
    /**
     * Removed from the java.sql.Date text, so yyyy-mm-dd becomes yyyymmdd in counter keys. While
     * it is null, String.replace throws a NullPointerException, so every date-keyed method fails
     * before init has finished.
     */
    private static String dash;
    /**
     * Counts load calls since the first init. isObservedLoaded returns false while it is zero.
     */
    private static int adRequestCount;
    /**
     * Appended to the error codes and messages that the AdMob and Facebook failure callbacks log.
     */
    private static String errorSuffix;
    /**
     * Fallback text for "passing" when requestCode is parsed.
     */
    private static String listerValue;
    /**
     * Also the guard for init: it is null only until init runs, because getString returns the
     * empty default instead of null for a missing key.
     */
    private static String facebookNetwork;
    private static String adMobNetwork;
    private static String unityNetwork;
    /**
     * The activity from the latest load call. Load-path toasts use it, and showOuter builds its
     * earth intent with it.
     */
    private static Context context;
    private static String packageName;

    public static void setNetwork(String network) {
        // Lower-cases with the default locale. A null argument throws a NullPointerException here.
        AdManager.network = network.toLowerCase();
    }

    /**
     * Runs its body once per process, because facebookNetwork stops being null after the first
     * call. Later calls cannot reread changed preference values.
     */
    public static void init(Activity activity) {
        if (facebookNetwork == null) {
            prefs = activity.getSharedPreferences("swapan", Context.MODE_PRIVATE);
            adRequestCount = 0;
            empty = "";
            errorSuffix = prefs.getString("argentine", empty);
            listerValue = prefs.getString("lister", empty);
            facebookNetwork = prefs.getString("homes", empty);
            adMobNetwork = prefs.getString("weight", empty);
            unityNetwork = prefs.getString("active", empty);
            // Uses "passing", or the "lister" text when that key is missing. If neither parses as
            // an int, the NumberFormatException reaches the caller with dash still null and
            // requestCode left at 0, and later init calls skip the body.
            requestCode = Integer.parseInt(prefs.getString("passing", listerValue));
            dash = "-";
        }
    }

    /**
     * Returns today's "pros" count for the placement, or 0 if there is none. showObserved and
     * showOuter increment it each time they run.
     */
    public static long showCountToday(Activity activity, String forPlacement) {
        // For placement "home" the key is "pros" + yyyymmdd + "home". java.sql.Date formats the
        // day in the default time zone, so the count starts again at local midnight.
        String prosKey = "pros" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + forPlacement;
        // Replaces the shared handle as a side effect, which callbacks from earlier loads then
        // use.
        prefs = activity.getSharedPreferences("swapan", Context.MODE_PRIVATE);
        return prefs.getLong(prosKey, 0);
    }

    public static long clickCountToday(Activity activity, String forPlacement) {
        // Reads the "rebound" counter, which rises when AdMob reports leaving the app, when
        // Facebook reports a click, and when Unity finishes with COMPLETED or ERROR. It returns 0
        // when the key is missing.
        String reboundKey = "rebound" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + forPlacement;
        prefs = activity.getSharedPreferences("swapan", Context.MODE_PRIVATE);
        return prefs.getLong(reboundKey, 0);
    }

    /**
     * Records one more call for the placement on every invocation, whether or not the result is
     * due, and reads the "relatives" show count, which this class never writes. Each Long argument
     * is unboxed, so a null one throws a NullPointerException.
     */
    public static Boolean isDue(Activity act, String placementName, Long startCount, Long everyCount, Long maxTimes) {
        prefs = act.getSharedPreferences("swapan", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "painting" + placementName;
        // The first call stores 1, since a missing key reads as 0.
        Long recordOpenAppTime = prefs.getLong(key, 0) + 1;
        editor.putLong(key, recordOpenAppTime);
        editor.apply();

        // apply updates the in-memory values at once, so the count just written is visible even
        // before it reaches disk.
        prefs = act.getSharedPreferences("swapan", Context.MODE_PRIVATE);
        String key2 = "relatives" + placementName;
        Long showCount = prefs.getLong(key2, 0L);

        // Example with startCount 2 and everyCount 3: calls 1 and 2 are not due, call 3 gives ts 0
        // and is due, calls 4 and 5 give ts 1 and 2, and call 6 is due again.
        Long ts = (recordOpenAppTime - startCount - 1);

        // Due after startCount calls, then every everyCount calls, until maxTimes shows are reached
        boolean result = false;
        // Short-circuit: the modulo only runs after startCount calls. From then on an everyCount
        // of 0 throws an ArithmeticException, and nothing here catches it.
        if (recordOpenAppTime > startCount && (((ts % everyCount) == 0))) {
            result = true;
            // Once the "relatives" count reaches maxTimes, the result stays false even on due
            // calls.
            if (showCount >= maxTimes) {
                result = false;
            }
        }
        return result;
    }

    /**
     * The outer and observed Unity ids are filled by splitting the adId strings given to the two
     * load methods.
     */
    public static String unityOuterPlacementId = "";
    public static String unityOuterGameId = "";
    public static String unityObservedGameId = "";
    public static String observedPlacement;
    public static String unityObservedPlacementId = "";
    /**
     * Observed Facebook ad. isObservedLoaded polls it, showSelected shows it, and release destroys
     * it.
     */
    private static InterstitialAd fbInterstitialObserved;

    /**
     * Loads an outer ad and shows it once it is ready. AdMob goes through showOuter, which counts
     * it and sets outerSelected. Facebook and Unity show directly from their callbacks, or a Unity
     * placement that is already ready at once. Any exception is logged, and shown as a toast only
     * when "kilometers" is true.
     */
    public static void loadAndShowOuter(String adId, Activity activity, Long timeCount, String placement) {
        // Set before the try, so the catch block can read it. A null activity throws here, outside
        // the try, and reaches the caller.
        prefs = activity.getSharedPreferences("swapan", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            context = activity;
            // The click callbacks read outerPlacement when they fire, not when the ad was
            // requested, so a later loadAndShowOuter call changes which placement an earlier ad's
            // click credits.
            outerPlacement = placement;
            requestedPlacement = placement;
            // Counted before the network check, so a request for an unknown network still lets
            // isObservedLoaded get past its zero check.
            adRequestCount++;
            if (network.equals(adMobNetwork)) {
                // Each call replaces the previous outer AdMob ad. Any listener still attached to
                // the old ad keeps firing against the shared static fields.
                adMobInterstitialOuter = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobInterstitialOuter.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitialOuter.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        System.out.println(i + errorSuffix);
                        // The "kilometers" flag decides whether failures are also shown as toasts,
                        // not just printed.
                        boolean debug = prefs.getBoolean("kilometers", false);
                        if (debug) {
                            Toast.makeText(context, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // A user leaving the app from the ad counts as one "rebound" for today.
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString().replace(dash, empty);
                        String reboundKey = "rebound" + today + outerPlacement;
                        Long reboundValue = prefs.getLong(reboundKey, 0) + 1;
                        editor.putLong(reboundKey, reboundValue);

                        // The "tops" placement is credited as well. If "tops" holds the same name
                        // as outerPlacement, both reads see the old committed value, so the single
                        // key rises by 1, not 2.
                        reboundKey = "rebound" + today + prefs.getString("tops", empty);
                        reboundValue = prefs.getLong(reboundKey, 0) + 1;
                        editor.putLong(reboundKey, reboundValue);
                        editor.apply();

                        // Reopens the same preference file through currentActivity, so later code
                        // uses that activity's handle.
                        prefs = currentActivity.getSharedPreferences("swapan", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdLoaded() {
                        // release may have set this field to null between the load and this
                        // callback.
                        if (adMobInterstitialOuter != null) {
                            // Uses the timeCount and placement captured from this call. showOuter
                            // counts a "pros" impression before showing.
                            showOuter(currentActivity, timeCount, placement);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                adMobInterstitialOuter.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
                // Facebook ads are built with the ad id in the constructor. Each call replaces the
                // previous outer Facebook ad.
                fbInterstitial = new InterstitialAd(activity, adId);
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Counted exactly as AdMob's onAdLeftApplication is, against
                        // outerPlacement and the "tops" placement.
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString().replace(dash, empty);
                        String reboundKey = "rebound" + today + outerPlacement;
                        Long reboundValue = prefs.getLong(reboundKey, 0) + 1;
                        editor.putLong(reboundKey, reboundValue);

                        reboundKey = "rebound" + today + prefs.getString("tops", empty);
                        reboundValue = prefs.getLong(reboundKey, 0) + 1;
                        editor.putLong(reboundKey, reboundValue);
                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("swapan", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                        // Only the error message is printed here, without errorSuffix.
                        System.out.println(error.getErrorMessage());
                        boolean debug = prefs.getBoolean("kilometers", false);
                        if (debug) {
                            Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (fbInterstitial != null) {
                            // Shows on load without going through showOuter. This path leaves
                            // outerSelected unchanged and records no "pros" count.
                            fbInterstitial.show();
                        }
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                });
                fbInterstitial.loadAd();
            } else if (network.equals(unityNetwork)) {
                // Unity ids come as "gameId#placementId"
                String[] values = adId.split("#");
                // Both ids are cleared first, so a malformed adId leaves them empty instead of
                // keeping the last good pair.
                unityOuterGameId = "";
                unityOuterPlacementId = "";
                // "game#place" splits into two parts. "a#b#c" gives three and "a#" gives one,
                // because split drops the trailing empty part; either of those goes to the else
                // branch.
                if (values.length == 2) {
                    unityOuterGameId = values[0];
                    unityOuterPlacementId = values[1];
                    // initialize is called only when the placement is not yet ready. When it is
                    // already ready, it is shown at once.
                    if (!UnityAds.isReady(unityOuterPlacementId)) {
                        // The last argument is Unity's test-mode flag, taken from the same
                        // "kilometers" preference that controls the debug toasts.
                        UnityAds.initialize(currentActivity, unityOuterGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // Matches against this call's placement, which a later
                                // isObservedLoaded call does not clear.
                                if (placementId.equals(values[1])) {
                                    // values is captured from this call, so the ready callback
                                    // shows the placement that was requested even after the static
                                    // ids have changed.
                                    UnityAds.show(currentActivity, values[1]);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // COMPLETED and ERROR both add a "rebound"; SKIPPED adds nothing.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString().replace(dash, empty);
                                    String reboundKey = "rebound" + today + outerPlacement;
                                    Long reboundValue = prefs.getLong(reboundKey, 0) + 1;
                                    editor.putLong(reboundKey, reboundValue);

                                    reboundKey = "rebound" + today + prefs.getString("tops", empty);
                                    reboundValue = prefs.getLong(reboundKey, 0) + 1;
                                    editor.putLong(reboundKey, reboundValue);
                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("swapan", Context.MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {
                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString().replace(dash, empty);
                                    String reboundKey = "rebound" + today + outerPlacement;
                                    Long reboundValue = prefs.getLong(reboundKey, 0) + 1;
                                    editor.putLong(reboundKey, reboundValue);

                                    reboundKey = "rebound" + today + prefs.getString("tops", empty);
                                    reboundValue = prefs.getLong(reboundKey, 0) + 1;
                                    editor.putLong(reboundKey, reboundValue);
                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("swapan", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                boolean debug = prefs.getBoolean("kilometers", false);
                                if (debug) {
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("kilometers", false));
                    } else {
                        UnityAds.show(currentActivity, unityOuterPlacementId);
                    }
                } else {
                    // Reached only for a malformed Unity id. The toast shows the "kazaa" text when
                    // debug is on.
                    boolean debug = prefs.getBoolean("kilometers", false);
                    if (debug) {
                        Toast.makeText(context, prefs.getString("kazaa", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the SDK calls or the key building ends up here. It is printed,
            // and shown only in debug mode, so the caller never sees it.
            System.out.println(e.getMessage());
            boolean debug = prefs.getBoolean("kilometers", false);
            if (debug) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an observed ad without showing it. isObservedLoaded checks whether it is ready, and
     * showObserved followed by showSelected shows it. The placement credited by the callbacks is
     * observedPlacement.
     */
    public static void loadObserved(String adId, Activity activity, String placement) {
        // As in loadAndShowOuter, this line runs before the try, so a null activity reaches the
        // caller.
        prefs = activity.getSharedPreferences("swapan", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            context = activity;
            // The observed callbacks read observedPlacement when they fire, so a later
            // loadObserved call moves the credit to the new placement.
            observedPlacement = placement;
            requestedPlacement = placement;
            adRequestCount++;
            if (network.equals(adMobNetwork)) {
                // Replaces any earlier observed AdMob ad. Only isLoaded on this newest instance is
                // checked later.
                adMobInterstitialObserved = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobInterstitialObserved.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitialObserved.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Logged under the "furious" tag, where the outer flow prints to standard
                        // output instead.
                        android.util.Log.e("furious", i + errorSuffix);
                        boolean debug = prefs.getBoolean("kilometers", false);
                        if (debug) {
                            Toast.makeText(context, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Same double "rebound" credit as the outer flow, but keyed by
                        // observedPlacement.
                        SharedPreferences.Editor editor = prefs.edit();
                        String todayStringKey = new Date(System.currentTimeMillis()).toString().replace(dash, empty);
                        String key = "rebound" + todayStringKey + observedPlacement;
                        Long value = prefs.getLong(key, 0) + 1;
                        editor.putLong(key, value);

                        key = "rebound" + todayStringKey + prefs.getString("tops", empty);
                        value = prefs.getLong(key, 0) + 1;
                        editor.putLong(key, value);
                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("swapan", Context.MODE_PRIVATE);
                    }

                    // Deliberately shows nothing. Readiness is polled through isLoaded in
                    // isObservedLoaded.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                adMobInterstitialObserved.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
                // Replaces any earlier observed Facebook ad.
                fbInterstitialObserved = new InterstitialAd(activity, adId);
                fbInterstitialObserved.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String todayStringKey = new Date(System.currentTimeMillis()).toString().replace(dash, empty);
                        String key = "rebound" + todayStringKey + observedPlacement;
                        Long value = prefs.getLong(key, 0) + 1;
                        editor.putLong(key, value);

                        key = "rebound" + todayStringKey + prefs.getString("tops", empty);
                        value = prefs.getLong(key, 0) + 1;
                        editor.putLong(key, value);
                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("swapan", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                        android.util.Log.e("furious", error.getErrorMessage() + errorSuffix);
                        boolean debug = prefs.getBoolean("kilometers", false);
                        if (debug) {
                            Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                });
                fbInterstitialObserved.loadAd();
            } else if (network.equals(unityNetwork)) {
                // Same "gameId#placementId" format as the outer flow. A malformed id leaves both
                // observed ids empty and does nothing else.
                String[] values = adId.split("#");
                unityObservedGameId = "";
                unityObservedPlacementId = "";
                if (values.length == 2) {
                    unityObservedGameId = values[0];
                    unityObservedPlacementId = values[1];
                    // The ready callback here is empty. The ad is shown later by showSelected with
                    // outerSelected false.
                    if (!UnityAds.isReady(unityObservedPlacementId)) {
                        UnityAds.initialize(currentActivity, unityObservedGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // COMPLETED and ERROR both add to the observedPlacement "rebound"
                                // counters; SKIPPED adds nothing.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String todayStringKey = new Date(System.currentTimeMillis()).toString().replace(dash, empty);
                                    String key = "rebound" + todayStringKey + observedPlacement;
                                    Long value = prefs.getLong(key, 0) + 1;
                                    editor.putLong(key, value);

                                    key = "rebound" + todayStringKey + prefs.getString("tops", empty);
                                    value = prefs.getLong(key, 0) + 1;
                                    editor.putLong(key, value);
                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("swapan", Context.MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {
                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String todayStringKey = new Date(System.currentTimeMillis()).toString().replace(dash, empty);
                                    String key = "rebound" + todayStringKey + observedPlacement;
                                    Long value = prefs.getLong(key, 0) + 1;
                                    editor.putLong(key, value);

                                    key = "rebound" + todayStringKey + prefs.getString("tops", empty);
                                    value = prefs.getLong(key, 0) + 1;
                                    editor.putLong(key, value);
                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("swapan", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                boolean debug = prefs.getBoolean("kilometers", false);
                                if (debug) {
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("kilometers", false));
                    }
                }
            } else {
                // Unlike loadAndShowOuter, an unmatched network here gets a debug toast with the
                // "kazaa" text.
                boolean debug = prefs.getBoolean("kilometers", false);
                if (debug) {
                    String textString = context.getSharedPreferences("swapan", Context.MODE_PRIVATE).getString("kazaa", empty);
                    Toast.makeText(context, textString, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // Logged twice, to standard output and under the "furious" tag, before the optional
            // toast.
            android.util.Log.e("furious", e.getMessage() + errorSuffix);
            boolean debug = prefs.getBoolean("kilometers", false);
            if (debug) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * True only when an observed ad is loaded and the caller has the same class as the activity
     * that last requested an ad. Class names are compared, not instances. It returns false before
     * any loadAndShowOuter or loadObserved call.
     */
    public static boolean isObservedLoaded(Activity activity) {
        if (currentActivity == null) {
            return false;
        }

        if (activity == null) {
            return false;
        }
        // Replaces the shared handle even when the later checks return false.
        prefs = activity.getSharedPreferences("swapan", Context.MODE_PRIVATE);

        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        boolean adReady = false;
        try {
            // Guards against polling before any ad was requested in this process.
            if (adRequestCount == 0) {
                return adReady;
            }
            if (network.equals(adMobNetwork)) {
                if (adMobInterstitialObserved == null) {
                    adReady = false;
                } else {
                    // Reflects only the latest observed AdMob instance; an outer ad's state does
                    // not count.
                    adReady = adMobInterstitialObserved.isLoaded();
                }
            } else if (network.equals(facebookNetwork)) {
                if (fbInterstitialObserved == null) {
                    adReady = false;
                } else {
                    adReady = fbInterstitialObserved.isAdLoaded();
                }
            } else if (network.equals(unityNetwork)) {
                // Clears the outer Unity ids. showSelected reads unityOuterPlacementId when
                // outerSelected is true.
                unityOuterGameId = "";
                unityOuterPlacementId = "";
                // Reads the observed placement id, which is empty until a well-formed loadObserved
                // call, so Unity then reports not ready.
                adReady = UnityAds.isReady(unityObservedPlacementId);
            } else {
                boolean debug = prefs.getBoolean("kilometers", false);
                if (debug) {
                    // Uses appContext, which is set only once showObserved has run.
                    Toast.makeText(appContext, prefs.getString("kazaa", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            android.util.Log.e("furious", e.getMessage() + errorSuffix);
            boolean debug = prefs.getBoolean("kilometers", false);
            if (debug) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        return adReady;
    }

    private static InterstitialAd fbInterstitial;
    public static com.google.android.gms.ads.InterstitialAd adMobInterstitialObserved;

    public static void showObserved(Activity activity, long timeCount, String placementName) {
        prefs = activity.getSharedPreferences("swapan", Context.MODE_PRIVATE);
        // Set before the try, so the observed ad is selected even when the class check below
        // returns early.
        outerSelected = false;
        try {
            launchActivity = activity;
            appContext = activity.getApplicationContext();
            // Refuses to show when the caller's class differs from the activity that last loaded
            // an ad. A debug toast shows the "olympia" text, and the "pros" counters stay
            // untouched.
            if (!currentActivity.getLocalClassName().equals(launchActivity.getLocalClassName())) {
                if (prefs.getBoolean("kilometers", false)) {
                    Toast.makeText(appContext, prefs.getString("olympia", empty), Toast.LENGTH_LONG).show();
                }
                return;
            }
            shownPlacement = placementName;
            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString().replace(dash, empty);
            // The "pros" counters rise before any ad is displayed, even if earth later returns
            // without RESULT_OK or no ad is loaded.
            String key = "pros" + today + placementName;
            Long value = prefs.getLong(key, 0) + 1;
            editor.putLong(key, value);

            // The "tops" placement gets the same increment. If it equals placementName, both reads
            // see the old value and the key rises by 1.
            key = "pros" + today + prefs.getString("tops", empty);
            value = prefs.getLong(key, 0) + 1;
            editor.putLong(key, value);
            editor.apply();

            prefs = activity.getSharedPreferences("swapan", Context.MODE_PRIVATE);

            // Nonzero timeCount opens earth first. The ad is then shown only after onActivityResult
            // sees RESULT_OK with the matching request code. Zero shows the ad at once.
            if (timeCount != 0) {
                // earth receives timeCount as "uttar" and the stored "lucy" text as "lucy".
                Intent intent = new Intent(appContext, earth.class);
                intent.putExtra("uttar", timeCount);
                intent.putExtra("lucy", prefs.getString("lucy", empty));
                // Uses the requestCode loaded by init. onActivityResult compares results against
                // the same value.
                launchActivity.startActivityForResult(intent, requestCode);
            } else {
                // With timeCount 0 the ad is shown at once, and no activity result is involved.
                showSelected();
            }
        } catch (Exception e) {
            android.util.Log.e("furious", e.getMessage() + errorSuffix);
            boolean debug = prefs.getBoolean("kilometers", false);
            if (debug) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private static AdRequest adRequest;

    /**
     * The outer counterpart of showObserved. The activity argument is only used for prefs;
     * the launch uses the static context and currentActivity set by the last loadAndShowOuter or
     * loadObserved call. There is no activity-class check.
     */
    public static void showOuter(Activity activity, long timeCount, String placementName) {
        prefs = activity.getSharedPreferences("swapan", Context.MODE_PRIVATE);
        // Set before the try, so an exception in counting still leaves the outer ad selected.
        outerSelected = true;
        try {
            shownPlacement = placementName;
            SharedPreferences.Editor editor = prefs.edit();
            String dateString = new Date(System.currentTimeMillis()).toString().replace(dash, empty);
            // Counts under the same "pros" keys that showCountToday reads.
            String key = "pros" + dateString + placementName;
            Long value = prefs.getLong(key, 0) + 1;
            editor.putLong(key, value);

            key = "pros" + dateString + prefs.getString("tops", empty);
            value = prefs.getLong(key, 0) + 1;
            editor.putLong(key, value);
            editor.apply();

            prefs = activity.getSharedPreferences("swapan", Context.MODE_PRIVATE);

            // As in showObserved, a nonzero timeCount delays the show until onActivityResult
            // receives RESULT_OK.
            if (timeCount != 0) {
                // Copies "brisbane" into "depression" before earth opens. showSelected overwrites
                // it with the "easy" value when the ad shows.
                prefs.edit().putString("depression", prefs.getString("brisbane", empty)).apply();
                Intent intent = new Intent(context, earth.class);
                intent.putExtra("uttar", timeCount);
                intent.putExtra("lucy", prefs.getString("lucy", empty));
                // Starts earth from currentActivity, the last loader, so its result goes to that
                // activity and must reach onActivityResult from there.
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showSelected();
            }
        } catch (Exception e) {
            boolean debug = prefs.getBoolean("kilometers", false);
            if (debug) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * AdMob references are only dropped, Facebook ads are destroyed while their fields keep the
     * objects, and Unity needs nothing.
     */
    public static void release(Activity activity) {
        try {
            // Before setNetwork nothing happens.
            if (network != null) {
                if (network.equals(adMobNetwork)) {
                    if (adMobInterstitialObserved != null) {
                        adMobInterstitialObserved = null;
                    }

                    if (adMobInterstitialOuter != null) {
                        adMobInterstitialOuter = null;
                    }
                } else if (network.equals(facebookNetwork)) {
                    if (fbInterstitialObserved != null) {
                        fbInterstitialObserved.destroy();
                    }

                    if (fbInterstitial != null) {
                        fbInterstitial.destroy();
                    }
                } else if (network.equals(unityNetwork)) {
                } else {
                    boolean debug = prefs.getBoolean("kilometers", false);
                    if (debug) {
                        Toast.makeText(activity, prefs.getString("kazaa", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            android.util.Log.e("furious", e.getMessage());
            boolean debug = prefs.getBoolean("kilometers", false);
            if (debug) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    private static com.google.android.gms.ads.InterstitialAd adMobInterstitialOuter;

    /**
     * Package-private entry point for forwarded activity results. Only the init request code
     * combined with RESULT_OK shows the ad; a cancel or any other code drops it silently.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AdManager.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showSelected();
            }
        }
    }

    /**
     * Shows whichever pair the latest showObserved (observed) or showOuter (outer) call selected.
     * It records the "easy" value as "depression" just before each show. Load state is not checked
     * here; isObservedLoaded is that check for the observed ad.
     */
    static void showSelected() {
        // Reads the "easy" text once and stores it as "depression" only on the branches that
        // actually show.
        try {
            String placement = prefs.getString("easy", empty);
            if (network.equals(adMobNetwork)) {
                // outerSelected is false after showObserved and true after showOuter.
                // loadAndShowOuter's Facebook and Unity paths do not set it.
                if (outerSelected) {
                    // A null field, such as after release, skips the show without any message.
                    if (adMobInterstitialOuter != null) {
                        prefs.edit().putString("depression", placement).apply();
                        adMobInterstitialOuter.show();
                    }
                } else {
                    if (adMobInterstitialObserved != null) {
                        prefs.edit().putString("depression", placement).apply();
                        adMobInterstitialObserved.show();
                    }
                }
            } else if (network.equals(facebookNetwork)) {
                if (outerSelected) {
                    if (fbInterstitial != null) {
                        prefs.edit().putString("depression", placement).apply();
                        fbInterstitial.show();
                    }
                } else {
                    if (fbInterstitialObserved != null) {
                        prefs.edit().putString("depression", placement).apply();
                        fbInterstitialObserved.show();
                    }
                }
            } else if (network.equals(unityNetwork)) {
                // Unity shows are not gated on a loaded object. With an empty placement id, the
                // SDK is left to reject the call.
                if (outerSelected) {
                    prefs.edit().putString("depression", placement).apply();
                    UnityAds.show(currentActivity, unityOuterPlacementId);
                } else {
                    prefs.edit().putString("depression", placement).apply();
                    UnityAds.show(currentActivity, unityObservedPlacementId);
                }
            } else {
                // Reached when network matches none of the three names; the toast shows the
                // "kazaa" text when debug is on.
                boolean debug = prefs.getBoolean("kilometers", false);
                if (debug) {
                    Toast.makeText(appContext, prefs.getString("kazaa", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Exceptions from the SDK show calls are logged and swallowed, so callers cannot tell
            // whether an ad was displayed.
            android.util.Log.e("furious", e.getMessage());
            boolean debug = prefs.getBoolean("kilometers", false);
            if (debug) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
