/*
 * Checks the screens other than the main one: the after-action screen with its rating prompt, the
 * more-apps screen and the countdown screen. setUp launches the app once so that a settings record
 * is cached under "kool", and fond() edits that record to switch rating modes. Store links are
 * checked in two forms. A web page is expected when no app handles a market link, and an explicit
 * store component once storeApp registers one.
 */
package com.Valremex.wallpaper.image.background.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Before
    public void setUp() {
        Harness.emptyDatabase();
        // The launch writes the cached settings; without it, fond() would get null from Gson and
        // fail.
        Harness.launch();
    }

    private static void storeApp(String uri) {
        // Registers the store package as the handler for this exact market URI, so the link
        // resolves to that component. Without this call only the web link is expected.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "StoreActivity";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.android.vending";
        info.activityInfo.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    private static void fond(String fond, String lauren) {
        // Reads, changes and writes back the whole cached record, so every other field keeps its
        // value.
        RemoteSettings read = new Gson().fromJson(Harness.prefs().getString("kool", ""), RemoteSettings.class);
        read.fond = fond;
        read.lauren = lauren;
        Harness.prefs().edit().putString("kool", new Gson().toJson(read)).commit();
    }

    private static willis afterAction() {
        return Robolectric.buildActivity(willis.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void afterActionScreenShowsItsTextsAndRatingPrompt() {
        // The text stored under "premature" is expected as the screen's message.
        Harness.prefs().edit().putString("premature", "The wallpaper is set.").commit();
        willis screen = afterAction();

        assertEquals("Rate us", text(screen, R.id.shockwave));
        assertEquals("Next", text(screen, R.id.olympics));
        assertEquals("Done", text(screen, R.id.hilary));
        assertEquals("The wallpaper is set.", text(screen, R.id.macworld));
        assertEquals("Do you like this app?", text(screen, R.id.flora));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.surgeon).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.olympics).getVisibility());
        // The rewarded button closes the screen.
        screen.findViewById(R.id.rewarded).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ratingRulesCentreTheRateButtonOrThankTheUser() {
        // fond "more" with lauren "now" and beasts 4 must hide Next, centre the rate button
        // instead of aligning it right, and store 1 under "corporate".
        fond("more", "now");
        Harness.prefs().edit().putLong("beasts", 4).commit();
        willis inRate = afterAction();
        assertEquals(View.GONE, inRate.findViewById(R.id.olympics).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) inRate.findViewById(R.id.shockwave).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, Harness.prefs().getLong("corporate", 0));

        fond("more", "later");
        // With lauren "later", beasts 2 and scenic 16 still hide Next and raise the count to 2.
        // Once both are back at 0, Next stays visible.
        Harness.prefs().edit().putLong("beasts", 2).putLong("scenic", 16).commit();
        assertEquals(View.GONE, afterAction().findViewById(R.id.olympics).getVisibility());
        assertEquals(2, Harness.prefs().getLong("corporate", 0));

        Harness.prefs().edit().putLong("beasts", 0).putLong("scenic", 0).commit();
        assertEquals(View.VISIBLE, afterAction().findViewById(R.id.olympics).getVisibility());

        // Once an ad has been shown today on any placement, the prompt thanks the user and hides
        // surgeon.
        Harness.prefs().edit().putLong("pros" + Harness.today() + "all_placements", 1).commit();
        willis shown = afterAction();
        assertEquals("Thank you!", text(shown, R.id.flora));
        assertEquals(View.GONE, shown.findViewById(R.id.surgeon).getVisibility());
    }

    @Test
    public void rateButtonOpensThisAppsStorePage() {
        willis web = afterAction();
        // With no store app, the rate button opens the web page for this package and stores 1
        // under "latinas".
        web.findViewById(R.id.shockwave).performClick();
        Intent page = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(STORE + web.getPackageName(), page.getDataString());
        assertEquals(1, Harness.prefs().getLong("latinas", 0));

        // Clearing latinas makes the next click a rating click again, which now resolves to the
        // store component.
        Harness.prefs().edit().putLong("latinas", 0).commit();
        storeApp("market://details?id=" + web.getPackageName());
        willis store = afterAction();
        store.findViewById(R.id.shockwave).performClick();
        Intent app = shadowOf(store).getNextStartedActivity();
        assertEquals(new ComponentName("com.android.vending", "StoreActivity"), app.getComponent());
        assertEquals("market://details?id=" + web.getPackageName(), app.getDataString());
    }

    @Test
    public void pastTheRulesRateButtonOpensShareLinkOrMoreAppsAndReturnsClose() {
        // With latinas at 1 the rate button opens the more-apps screen, and returning with
        // "marker_more" under "depression" finishes the screen.
        Harness.prefs().edit().putLong("latinas", 1).commit();
        ActivityController<willis> more = Robolectric.buildActivity(willis.class).setup();
        more.get().findViewById(R.id.shockwave).performClick();
        assertEquals(ceilings.class.getName(), shadowOf(more.get()).getNextStartedActivity().getComponent().getClassName());
        Harness.prefs().edit().putString("depression", "marker_more").commit();
        more.pause().resume();
        assertTrue(more.get().isFinishing());

        // fond "always" makes the button open a store search, in a new task, for "wallpaper", the
        // dotted value from Harness.record. It also stores "marker_link", and returning then
        // finishes the screen.
        fond("always", "later");
        ActivityController<willis> link = Robolectric.buildActivity(willis.class).setup();
        link.get().findViewById(R.id.shockwave).performClick();
        Intent shareLink = shadowOf(link.get()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/search?q=wallpaper", shareLink.getDataString());
        assertTrue((shareLink.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("marker_link", Harness.prefs().getString("depression", null));
        link.pause().resume();
        assertTrue(link.get().isFinishing());

        // A fresh screen whose button was never pressed stays open after pause and resume.
        ActivityController<willis> stays = Robolectric.buildActivity(willis.class).setup();
        stays.pause().resume();
        assertFalse(stays.get().isFinishing());
    }

    @Test
    public void moreAppsScreenOpensEntriesSharesAndExits() {
        ceilings screen = Robolectric.buildActivity(ceilings.class).setup().get();
        assertEquals("More apps", text(screen, R.id.originated));
        assertEquals("Clock", text(screen, R.id.snacks));
        assertEquals("Ringtones", text(screen, R.id.negatively));
        assertEquals("Tap to open", text(screen, R.id.rolling));

        // The eight images and app names pair up by index, and each click must open the store page
        // for com.example. plus the matching name.
        int[] images = {R.id.similar, R.id.rationale, R.id.yogurt, R.id.mayo, R.id.softball, R.id.goodwin, R.id.triggers, R.id.coordinate};
        String[] apps = {"clock", "weather", "notes", "compass", "torch", "calculator", "timer", "ringtones"};
        for (int i = 0; i < images.length; i++) {
            screen.findViewById(images[i]).performClick();
            assertEquals(STORE + "com.example." + apps[i], shadowOf(screen).getNextStartedActivity().getDataString());
        }
        // Once a store app handles the weather link, the same click targets the store package
        // instead.
        storeApp("market://details?id=com.example.weather");
        screen.findViewById(R.id.rationale).performClick();
        Intent app = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.vending", app.getComponent().getPackageName());
        assertEquals("market://details?id=com.example.weather", app.getDataString());

        // The share menu item must send this package's store link as plain text.
        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(STORE + screen.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", send.getType());

        screen.findViewById(R.id.kutraalan).performClick();
        assertTrue(screen.isFinishing());

        // With no cached settings the title still shows, so this screen does not need "kool".
        Harness.prefs().edit().remove("kool").commit();
        assertEquals("More apps", text(Robolectric.buildActivity(ceilings.class).setup().get(), R.id.originated));
    }

    @Test
    public void countdownShowsMessageThenFinishesWithResult() {
        // Passes 1000 ms under "uttar" and the message under "lucy"; the message is expected as
        // the first child of the content view's root.
        Intent intent = new Intent().putExtra("uttar", 1000L).putExtra("lucy", "Wait a moment");
        earth countdown = Robolectric.buildActivity(earth.class, intent).setup().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) countdown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Wait a moment", ((TextView) page.getChildAt(0)).getText().toString());

        // At 900 ms the screen is still open, and after 1100 ms in total it has finished with
        // RESULT_OK and a "countdown" extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(countdown.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(countdown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countdown).getResultCode());
        assertTrue(shadowOf(countdown).getResultIntent().hasExtra("countdown"));

        // With no extras no countdown runs, so the screen is still open even after 10 s.
        earth plain = Robolectric.buildActivity(earth.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(plain.isFinishing());
    }
}
