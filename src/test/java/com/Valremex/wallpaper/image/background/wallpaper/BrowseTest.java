/*
 * Launches the app and checks that the gallery offers one entry per name in the gains array and
 * that the large image shows the drawable named by the selected entry. Native graphics mode gives
 * bitmaps real pixels, so width and one pixel can be compared.
 */
package com.Valremex.wallpaper.image.background.wallpaper;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest {
    @Before
    public void setUp() {
        Harness.emptyDatabase();
    }

    @Test
    public void launcherShowsGalleryAndSelectedWallpaper() {
        ravishu activity = Harness.launch().get();

        // A plain launch stores these two values under "aloke" and "mobility".
        assertEquals("drawable", Harness.prefs().getString("aloke", null));
        assertEquals("settings/", Harness.prefs().getString("mobility", null));
        Gallery gallery = activity.findViewById(R.id.fossils);
        String[] names = activity.getResources().getStringArray(R.array.gains);
        assertEquals(names.length, gallery.getAdapter().getCount());

        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.vienna)).getDrawable()).getBitmap();
        // The expected drawable is looked up by its name with getIdentifier, from the selected
        // gallery position.
        Bitmap selected = ((BitmapDrawable) activity.getResources().getDrawable(
                activity.getResources().getIdentifier(names[gallery.getSelectedItemPosition()], "drawable", activity.getPackageName()))).getBitmap();
        assertEquals(selected.getWidth(), shown.getWidth());
        assertEquals(selected.getPixel(1, 1), shown.getPixel(1, 1));
    }
}
