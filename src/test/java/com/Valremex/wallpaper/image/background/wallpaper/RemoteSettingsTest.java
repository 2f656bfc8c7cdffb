/*
 * Checks how the main screen syncs its settings with the database at launch. It covers uploading a
 * default record when none exists, downloading when the server count differs, keeping local
 * settings for count 999, and running without a network. The cached copy is the JSON under "kool",
 * and the applied count is stored under "discourse".
 */
package com.Valremex.wallpaper.image.background.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {
    @Before
    public void setUp() {
        Harness.emptyDatabase();
    }

    private static SettingsRecord onServer() {
        // A one-element array lets the anonymous listener hand back its value. It stays null when
        // the path is empty or the read is cancelled, and settle() runs the callback before the
        // value is read.
        SettingsRecord[] found = new SettingsRecord[1];
        FirebaseDatabase.getInstance().getReference(Harness.PATH).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                found[0] = snapshot.getValue(SettingsRecord.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        Harness.settle();
        return found[0];
    }

    private static RemoteSettings cached() {
        // Gson returns null for an empty string, so this gives null when nothing is cached.
        return new Gson().fromJson(Harness.prefs().getString("kool", ""), RemoteSettings.class);
    }

    @Test
    public void firstStartUploadsDefaultRecordAndAppliesCache() {
        ravishu activity = Harness.launch().get();

        SettingsRecord uploaded = onServer();
        // With an empty server the default record is uploaded with count 100, and that count then
        // becomes the stored count.
        assertEquals(100, uploaded.abilities);
        assertEquals(10, uploaded.read.chick);
        assertEquals(20, uploaded.read.nord);
        assertEquals("release", uploaded.read.largo);
        assertEquals(100, Harness.prefs().getLong("discourse", 0));
        assertNotNull(activity.settings);
    }

    @Test
    public void otherCountDownloadsServerRecordAndAppliesIt() {
        // Count 7 differs from the stored count, so the record is downloaded, cached and applied,
        // and its rituals21 schedule shows one main_outer ad.
        Harness.serverRecord(7, Harness.record("5,0,5,0,1,1000,admob,ca-remote"));
        Harness.launch();

        assertEquals(7, Harness.prefs().getLong("discourse", 0));
        assertEquals("5,0,5,0,1,1000,admob,ca-remote", cached().rituals21);
        assertEquals(1, Harness.shows("main_outer"));
    }

    @Test
    public void count999KeepsStoredLocalSettings() {
        // Local chick is 42, server chick is 1 and the server count is 999, so the local value
        // must win in both the cache and the screen, and the stored count stays 100.
        RemoteSettings local = Harness.record();
        local.chick = 42;
        Harness.prefs().edit().putString("kool", new Gson().toJson(local)).putLong("discourse", 100).commit();
        RemoteSettings remote = Harness.record();
        remote.chick = 1;
        Harness.serverRecord(999, remote);

        ravishu activity = Harness.launch().get();

        assertEquals(42, cached().chick);
        assertEquals(100, Harness.prefs().getLong("discourse", 0));
        assertEquals(42, activity.settings.chick);
    }

    @Test
    public void withoutNetworkCachedSettingsApplyAndDatabaseIsUntouched() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network nothing is uploaded, yet the screen still gets settings.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        ravishu activity = Harness.launch().get();

        assertNull(onServer());
        assertNotNull(activity.settings);
    }
}
