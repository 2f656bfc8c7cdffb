/*
 * Drives the wallpaper activity under Robolectric with native graphics and checks three button
 * actions: setting the selected gallery image as the system wallpaper, copying its bundled bytes
 * into Downloads and recording the copy through the media store provider, and writing a PNG to the
 * cache to offer through a chooser. Every test starts from setUp, which launches the activity and
 * registers the provider below under the media store authority. The private helpers derive the
 * expected drawable and file name from the gallery's current selection, so no test hard-codes an
 * image.
 */
package com.Valremex.wallpaper.image.background.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperActionsTest {
    private ravishu activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        Harness.emptyDatabase();
        activity = Harness.launch().get();
        shadow = shadowOf(activity);
        // Discards any intent queued during launch, so later getNextStartedActivity calls return
        // only intents started by the test's own clicks.
        shadow.getNextStartedActivity();
        // Registers the provider class below under MediaStore.AUTHORITY, so the save action's
        // insert reaches it and the shadow resolver records the inserted values.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    private String selectedName() {
        // The selected position indexes the gains string array; the entry found there serves as
        // both the drawable name and part of the saved file name.
        int position = ((Gallery) activity.findViewById(R.id.fossils)).getSelectedItemPosition();
        return activity.getResources().getStringArray(R.array.gains)[position];
    }

    private int selectedImage() {
        // getIdentifier returns 0 when no drawable has that name.
        return activity.getResources().getIdentifier(selectedName(), "drawable", activity.getPackageName());
    }

    private File savedFile() {
        // Example: a selected name of x gives Downloads/saved_x_hd.png.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "saved_" + selectedName() + "_hd.png");
    }

    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void answerPermission(int result) {
        // Calls the activity's permission callback directly with request code 0 and a single
        // write-storage result, as the system would after its dialog.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{result});
    }

    @Test
    public void setMakesSelectedImageTheWallpaper() {
        // Read before the click so the final assertion checks an increase of one, whatever the
        // starting value.
        long scenic = Harness.prefs().getLong("scenic", 0);
        activity.findViewById(R.id.berlin).performClick();

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), selectedImage());
        // A matching top-left pixel ties the wallpaper to the selected drawable without comparing
        // whole bitmaps.
        assertEquals(expected.getPixel(0, 0), wallpaper.getPixel(0, 0));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(1, Harness.prefs().getLong("beasts", 0));
        assertEquals(scenic + 1, Harness.prefs().getLong("scenic", 0));
        assertEquals("The wallpaper is set.", Harness.prefs().getString("premature", null));
        assertEquals(willis.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveCopiesImageToDownloadsAndRegistersIt() throws Exception {
        grantStorage();
        activity.findViewById(R.id.hanoi).performClick();

        File saved = savedFile();
        byte[] bundled;
        try (InputStream in = activity.getResources().openRawResource(selectedImage())) {
            bundled = in.readAllBytes();
        }
        assertArrayEquals(bundled, Files.readAllBytes(saved.toPath()));
        // Index 0 is the first insert the resolver recorded; the provider answers it with id 1.
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved.getAbsolutePath(), values.getAsString("_data"));
        assertEquals("image/png", values.getAsString("mime_type"));
        assertNotNull(values.getAsLong("date_added"));
        assertEquals(1, Harness.prefs().getLong("oncology", 0));
        assertEquals(1, Harness.prefs().getLong("aerospace", 0));
        assertTrue(Harness.prefs().getString("premature", "").endsWith(saved.getName()));
        assertEquals(willis.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // A second save with permission already held must leave identical bytes, so saving twice
        // neither appends to nor corrupts the file.
        activity.findViewById(R.id.hanoi).performClick();
        assertArrayEquals(bundled, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void saveWaitsForPermissionAndDenialSavesNothing() {
        // Storage is not granted here, so the click asks for permission instead of saving.
        activity.findViewById(R.id.hanoi).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(savedFile().exists());
        // Empties the started-activity queue so the null check after denial sees only what the
        // denial started.
        shadow.getNextStartedActivity();

        answerPermission(PackageManager.PERMISSION_DENIED);
        assertFalse(savedFile().exists());
        assertNull(shadow.getNextStartedActivity());

        // A later grant finishes the pending save through the same callback.
        answerPermission(PackageManager.PERMISSION_GRANTED);
        assertTrue(savedFile().exists());
        assertEquals(willis.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    private void assertShared() throws Exception {
        // The share flow first writes images/image_hd.png in the cache directory; reading that
        // content URI back through the resolver and decoding it proves the package-authority
        // provider serves a valid image.
        assertTrue(new File(activity.getCacheDir(), "images/image_hd.png").exists());
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(activity.getPackageName(), uri.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }
    }

    @Test
    public void shareWaitsForPermissionThenSendsPngThroughFileProvider() throws Exception {
        // The first click requests permission and also starts one intent with no component; the
        // queue is empty after it, so nothing is shared before the answer.
        activity.findViewById(R.id.bali).performClick();
        assertNotNull(shadow.getLastRequestedPermission());
        assertNull(shadow.getNextStartedActivity().getComponent());
        assertNull(shadow.getNextStartedActivity());

        answerPermission(PackageManager.PERMISSION_GRANTED);
        assertShared();

        // The second round grants storage up front, so the click shares directly and the same
        // checks must pass again.
        grantStorage();
        activity.findViewById(R.id.bali).performClick();
        assertShared();
    }

    /** Stands in for the device's media store, which takes the path of a file the app wrote. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Answers only inserts meaningfully; query and getType return null and delete and update
         * report zero rows.
         */
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            // Example: inserting at a URI u returns u with /1 appended.
            return ContentUris.withAppendedId(uri, 1);
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
