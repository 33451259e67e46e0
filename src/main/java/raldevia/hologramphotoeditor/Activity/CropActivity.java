/*
 * Asks the system picker for any image as soon as the screen is created and waits for the answer
 * in onActivityResult. Only a PICK_PHOTO result that is RESULT_OK and carries a Uri is decoded:
 * the bitmap goes to EditBitmaps, the interstitial flag is raised and the editing screen is
 * started. Every result, used or not, ends with finish().
 */
package raldevia.hologramphotoeditor.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

import unnamed.EditBitmaps;

/**
 * This is the launcher, the screen before editing: it asks Android for a photo, puts it in
 * EditBitmaps.croppedBitmap and opens ImageEditActivity with its interstitial due.
 */
public class CropActivity extends AppCompatActivity {

    /**
     * This is set for each picked photo and cleared when the editing screen's interstitial is
     * dismissed.
     */
    public static boolean showInterstitial;

    public static final int PICK_PHOTO = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that gives no photo, opens nothing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The stream is closed when the block ends, whether decoding and starting the next
            // screen succeeded or not.
            try (InputStream photo = getContentResolver().openInputStream(data.getData())) {
                EditBitmaps.croppedBitmap = BitmapFactory.decodeStream(photo);
                // Raised before startActivity, so the editing screen finds it set when it is
                // created.
                showInterstitial = true;
                startActivity(new Intent(this, ImageEditActivity.class));
            } catch (IOException e) {
                // The photo can't be read: nothing is opened.
            }
        }
        finish();
    }
}
