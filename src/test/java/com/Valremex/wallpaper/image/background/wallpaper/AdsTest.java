/*
 * Drives the whole app under Robolectric to check when ads are loaded, shown and counted. Each
 * test writes a settings record to the database through Harness and launches the main screen,
 * which downloads and applies it. It then reads the ads that were shown from the log, and the
 * per-day counts from SharedPreferences. Schedule strings follow the field order AdSchedule
 * parses: daily show cap, countdown, daily click cap, start, every, max, network and ad id.
 * shown() and the counters add up within a test, so later assertions include earlier shows.
 */
package com.Valremex.wallpaper.image.background.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** Daily show cap 5, no countdown, daily click cap 5, start 0, every 1, max 1000. */
    private static final String OPEN = "5,0,5,0,1,1000,";

    /**
     * Incremented before each upload, so every record in a test gets a new count: 11, 12 and so
     * on. RemoteSettingsTest shows that the app downloads a record whose count differs from the
     * stored one, and that count 999 keeps the local settings. Starting at 10 keeps these counts
     * away from 999 and from the default 100.
     */
    private long count = 10;

    @Before
    public void setUp() {
        // Clears the settings path so that each test starts with no server record.
        Harness.emptyDatabase();
    }

    private ActivityController<ravishu> startWith(RemoteSettings read) {
        Harness.serverRecord(++count, read);
        return Harness.launch();
    }

    private static List<String> shown() {
        List<String> shows = new ArrayList<>();
        // Collects ad ids from log lines of the form "show <id>". substring(5) drops the five
        // characters of "show ", so "show ca-outer" gives "ca-outer". The ids keep their log
        // order.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("show ")) {
                shows.add(item.msg.substring(5));
            }
        }
        return shows;
    }

    @Test
    public void outerAdMobAdIsCountedAndShownAtOnce() {
        // OPEN plus "admob,ca-outer" parses to caps of 5, no countdown, start 0 and every 1, so
        // the first chance is already due and the ad shows at once.
        startWith(Harness.record(OPEN + "admob,ca-outer"));

        assertEquals(List.of("ca-outer"), shown());
        assertEquals(1, Harness.shows("main_outer"));
        assertEquals(1, Harness.shows("all_placements"));
        assertEquals("marker_ad", Harness.prefs().getString("depression", null));
    }

    @Test
    public void countdownResultShowsAdOnlyForItsRequestCode() {
        // A countdown of 3000 ms makes the app open the countdown screen for a result instead of
        // showing the ad, and the show is already counted at that point.
        ravishu activity = startWith(Harness.record("5,3000,5,0,1,1000,admob,ca-count")).get();

        ShadowActivity.IntentForResult countdown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(earth.class.getName(), countdown.intent.getComponent().getClassName());
        assertEquals(7301, countdown.requestCode);
        assertEquals(3000, countdown.intent.getLongExtra("uttar", 0));
        assertEquals("Your ad starts in a moment", countdown.intent.getStringExtra("lucy"));
        assertEquals(1, Harness.shows("main_outer"));

        // Neither a result for another request code nor a cancelled result for 7301 may show the
        // ad.
        activity.onActivityResult(7300, Activity.RESULT_OK, new Intent());
        activity.onActivityResult(7301, Activity.RESULT_CANCELED, new Intent());
        assertTrue(shown().isEmpty());

        // Only an OK result delivered for the countdown intent shows the ad.
        shadowOf(activity).receiveResult(countdown.intent, Activity.RESULT_OK, new Intent());
        assertEquals(List.of("ca-count"), shown());
        assertEquals("marker_ad", Harness.prefs().getString("depression", null));
    }

    @Test
    public void outerAdFollowsTheNamedNetwork() {
        // A Facebook ad shows but is not counted under main_outer, while the Unity show below is
        // counted as a click on both placements.
        startWith(Harness.record(OPEN + "facebook,fb-outer"));
        assertEquals(List.of("fb-outer"), shown());
        assertEquals(0, Harness.shows("main_outer"));

        // For Unity the id holds two parts split at '#', and only the second part is logged, so
        // "game#place-outer" shows "place-outer".
        startWith(Harness.record(OPEN + "unity,game#place-outer"));
        assertEquals(List.of("fb-outer", "place-outer"), shown());
        assertEquals(1, Harness.clicks("main_outer"));
        assertEquals(1, Harness.clicks("all_placements"));

        // A Unity id without '#' and an unknown network both show nothing, so the list stays at
        // two.
        startWith(Harness.record(OPEN + "unity,no-placement"));
        startWith(Harness.record(OPEN + "other,ca-other"));
        assertEquals(2, shown().size());
    }

    @Test
    public void unityOuterAdShowsWhenAlreadyReadyAndAfterAnObservedCheck() {
        ravishu activity = startWith(Harness.record(OPEN + "unity,game#place-unity")).get();
        assertEquals(List.of("place-unity"), shown());

        // A direct call for the same placement shows again at once, because that placement is
        // already ready.
        AdManager.loadAndShowOuter("game#place-unity", activity, 0L, "main_outer");
        assertEquals(List.of("place-unity", "place-unity"), shown());

        // A new placement is shown only after the observed check and the looper run, not right
        // after the call.
        AdManager.loadAndShowOuter("game#place-late", activity, 0L, "main_outer");
        AdManager.isObservedLoaded(activity);
        Harness.settle();
        assertEquals(List.of("place-unity", "place-unity", "place-late"), shown());
    }

    @Test
    public void scheduleWithNonNumericFieldsShowsNoAd() {
        // Field 3 "x", an empty field 5 and a field 5 of "x" each fail isNumeric, so AdSchedule
        // falls back to zeros and an empty network, and no ad shows.
        startWith(Harness.record("5,0,5,x,1,1000,admob,ca-bad"));
        startWith(Harness.record("5,0,5,0,1,,admob,ca-bad"));
        startWith(Harness.record("5,0,5,0,1,x,admob,ca-bad"));
        assertTrue(shown().isEmpty());
    }

    @Test
    public void observedAdShowsAfterEnoughGalleryBindsAndReloadsOnReturn() {
        // record(null, x) leaves rituals21 null and puts the schedule into rituals22, which feeds
        // the observed placement.
        ActivityController<ravishu> controller = startWith(Harness.record(null, OPEN + "admob,ca-observed"));
        ravishu activity = controller.get();
        Gallery gallery = activity.findViewById(R.id.fossils);
        SpinnerAdapter adapter = gallery.getAdapter();
        assertTrue(AdManager.isObservedLoaded(activity));

        // Resets the adapter call count, so the threshold counts from here: 15 binds show nothing
        // and the 16th shows the ad.
        activity.adapterCalls = 0;
        for (int i = 0; i < 15; i++) {
            adapter.getView(0, null, gallery);
        }
        assertTrue(shown().isEmpty());
        adapter.getView(0, null, gallery);
        assertEquals(List.of("ca-observed"), shown());
        assertEquals(1, Harness.shows("main_observed"));
        assertFalse(AdManager.isObservedLoaded(activity));

        // Pausing and resuming loads a new observed ad after the first one was used.
        controller.pause().resume();
        Harness.settle();
        assertTrue(AdManager.isObservedLoaded(activity));

        // After the reload, 20 binds show nothing and the 21st shows the second ad.
        activity.adapterCalls = 0;
        for (int i = 0; i < 20; i++) {
            adapter.getView(0, null, gallery);
        }
        assertEquals(1, shown().size());
        adapter.getView(0, null, gallery);
        assertEquals(2, shown().size());
        assertEquals(2, Harness.shows("main_observed"));
    }

    @Test
    public void dailyCapsRollAndDebugModeKeepMainScreenAdsOff() {
        String today = Harness.today();
        // Each launch blocks the ad by one rule: five shows today reach the show cap of 5, five
        // clicks reach the click cap, then "latinas" set to 1, supratim 0, and largo "debug". None
        // of these may show an ad.
        Harness.prefs().edit().putLong("pros" + today + "main_outer", 5).commit();
        startWith(Harness.record(OPEN + "admob,ca-gate"));
        Harness.prefs().edit().putLong("pros" + today + "main_outer", 0).putLong("rebound" + today + "main_outer", 5).commit();
        startWith(Harness.record(OPEN + "admob,ca-gate"));
        Harness.prefs().edit().putLong("rebound" + today + "main_outer", 0).putLong("latinas", 1).commit();
        startWith(Harness.record(OPEN + "admob,ca-gate"));
        Harness.prefs().edit().putLong("latinas", 0).commit();
        RemoteSettings neverRolls = Harness.record(OPEN + "admob,ca-gate");
        neverRolls.supratim = 0;
        startWith(neverRolls);
        // With supratim 0 the app is expected to store false under "rochan".
        assertFalse(Harness.prefs().getBoolean("rochan", true));
        RemoteSettings debug = Harness.record(OPEN + "admob,ca-gate");
        debug.largo = "debug";
        startWith(debug);
        // In debug mode the app is expected to store true under "kilometers".
        assertTrue(Harness.prefs().getBoolean("kilometers", false));

        assertTrue(shown().isEmpty());
    }

    @Test
    public void scheduleIsDueAfterStartThenEveryStepUntilTheCap() {
        ravishu activity = Harness.launch().get();
        List<Integer> due = new ArrayList<>();
        // With start 2, every 3 and max 1000, the first two calls fall before the start and then
        // every third call is due, giving calls 3, 6 and 9.
        for (int call = 1; call <= 9; call++) {
            if (AdManager.isDue(activity, "schedule", 2L, 3L, 1000L)) {
                due.add(call);
            }
        }
        assertEquals(List.of(3, 6, 9), due);

        // Setting the stored count for "schedule" to the max of 1000 makes every later call not
        // due.
        Harness.prefs().edit().putLong("relatives" + "schedule", 1000).commit();
        for (int call = 10; call <= 12; call++) {
            assertFalse(AdManager.isDue(activity, "schedule", 2L, 3L, 1000L));
        }
    }

    @Test
    public void afterActionAndMoreAppsScreensShowTheirAds() {
        // The five arguments map to rituals21, 22, 31, 32 and 41. The after-action screen
        // therefore gets rituals31 and rituals32, and the more-apps screen gets rituals41.
        startWith(Harness.record(null, null, OPEN + "admob,ca-after", OPEN + "admob,ca-after-observed", OPEN + "admob,ca-more"));

        willis after = Robolectric.buildActivity(willis.class).setup().get();
        Harness.settle();
        assertEquals(List.of("ca-after"), shown());
        assertEquals(1, Harness.shows("after_outer"));

        // The first click shows the observed ad and keeps the screen open, and the second click
        // finishes it.
        after.findViewById(R.id.olympics).performClick();
        assertEquals(List.of("ca-after", "ca-after-observed"), shown());
        assertEquals(1, Harness.shows("after_observed"));
        assertFalse(after.isFinishing());
        after.findViewById(R.id.olympics).performClick();
        assertTrue(after.isFinishing());

        Robolectric.buildActivity(ceilings.class).setup();
        Harness.settle();
        assertEquals(List.of("ca-after", "ca-after-observed", "ca-more"), shown());
        assertEquals(1, Harness.shows("more_outer"));
    }

    @Test
    public void unknownNetworkToastsOnlyInDebugMode() {
        // rituals32 names an unknown network, and a toast is expected only when largo is "debug".
        startWith(Harness.record(null, null, null, OPEN + "other,ca-other"));
        Robolectric.buildActivity(willis.class).setup();
        assertNull(ShadowToast.getTextOfLatestToast());

        RemoteSettings debug = Harness.record(null, null, null, OPEN + "other,ca-other");
        debug.largo = "debug";
        startWith(debug);
        Robolectric.buildActivity(willis.class).setup();
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void destroyReleasesTheAds() {
        // After destroy, the Facebook observed ad no longer reports as loaded, and for AdMob the
        // static interstitial is set to null.
        ActivityController<ravishu> controller = startWith(Harness.record(null, OPEN + "facebook,fb-observed"));
        assertTrue(AdManager.isObservedLoaded(controller.get()));
        controller.destroy();
        assertFalse(AdManager.isObservedLoaded(controller.get()));

        controller = startWith(Harness.record(null, OPEN + "admob,ca-released"));
        assertTrue(AdManager.isObservedLoaded(controller.get()));
        controller.destroy();
        assertNull(AdManager.adMobInterstitialObserved);
    }
}
