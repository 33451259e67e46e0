/*
 * Starts the app and saves a picture of the editing screen, asserting nothing. It reads the photo
 * path from the photo system property, so without -Dphoto the File constructor gets null and
 * throws. It answers CropActivity's request by hand, builds the editing screen from the Intent
 * started in response, draws the window's decor view into a bitmap of the same size and writes it
 * under target as a PNG, printing the absolute path.
 */
package raldevia.hologramphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import raldevia.hologramphotoeditor.Activity.CropActivity;
import raldevia.hologramphotoeditor.Activity.ImageEditActivity;

/**
 * This starts the app under Robolectric as Android would, answers its photo request with the file
 * given as -Dphoto, opens the editing screen and writes a PNG of its window. See the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        ShadowActivity host = shadowOf(crop);
        Uri photo = Uri.fromFile(new File(System.getProperty("photo")).getAbsoluteFile());
        // The first started Intent is the photo request, answered as if the file had been picked;
        // the next one is the editing screen.
        host.receiveResult(host.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class, host.getNextStartedActivity()).setup().get();

        View window = edit.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // Relative to the working directory. The target folder must already exist, or
        // FileOutputStream throws.
        File out = new File("target/editing-screen.png").getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Editing screen: " + out);
    }
}
