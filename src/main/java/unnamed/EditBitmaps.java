/*
 * Static fields shared by the screens: only a write changes them, so a value outlives the screen
 * that set it.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * This holds the bitmaps handed from one screen to the next: the picked photo, which the editing
 * screen shows, and the done capture, which Image_Edit_Activity2 shows.
 */
public class EditBitmaps {

    public static Bitmap croppedBitmap;
    public static Bitmap capturedBitmap;
}
