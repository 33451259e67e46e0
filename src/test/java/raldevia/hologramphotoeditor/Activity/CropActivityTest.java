/*
 * Robolectric tests of the picker screen. Each builds CropActivity, which fires its photo request
 * during setup, then reads that request off the shadow, checks it and answers it with
 * receiveResult. A picked PNG is followed onto the editing screen, checking the started activity,
 * the interstitial flag, that the picker finishes and that the decoded pixels reach cropImage; a
 * cancel must start nothing and still finish the screen.
 */
package raldevia.hologramphotoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Must be called first after setup: getNextStartedActivity takes the queued start off the
     * queue, so the next call sees what onActivityResult started.
     */
    private Intent startAndTakePhotoRequest(CropActivity crop) {
        Intent request = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        return request;
    }

    @Test
    public void pickedPhotoShowsOnTheEditingScreen() throws Exception {
        // A real PNG on disk, so the file Uri goes through the content resolver and BitmapFactory
        // just as a picked photo would.
        File file = folder.newFile("photo.png");
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(crop);
        // receiveResult matches the intent the activity started to find its request code, so
        // PICK_PHOTO reaches onActivityResult.
        shadow.receiveResult(startAndTakePhotoRequest(crop), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        Intent next = shadow.getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), next.getComponent().getClassName());
        // A static flag that stays true for later tests in the same process unless reset, which
        // ImageEditActivityTest does before each test.
        assertTrue(CropActivity.showInterstitial);
        assertTrue(crop.isFinishing());
        // The Intent carries no extras, so the photo reaches the editing screen through the static
        // field set while the result was handled.
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) edit.cropImage.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        // The centre pixel of the 40 x 30 photo shows that the colour, not just the size, survives
        // PNG encoding and decoding.
        assertEquals(Color.RED, shown.getPixel(20, 15));
    }

    @Test
    public void cancelledPickOpensNothing() {
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        // A null result Intent with RESULT_CANCELED fails the first check in onActivityResult.
        shadowOf(crop).receiveResult(startAndTakePhotoRequest(crop), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(crop).getNextStartedActivity());
        assertTrue(crop.isFinishing());
    }
}
