/*
 * Builds its whole content in code as one ImageView, with no layout file, and reads the capture
 * once in onCreate, so a later write to the field doesn't change what is shown.
 */
package raldevia.hologramphotoeditor.Activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.EditBitmaps;

/**
 * This is the screen after editing: it shows the done capture, EditBitmaps.capturedBitmap, which
 * is null, and shows nothing, when the frame showed nothing.
 */
public class Image_Edit_Activity2 extends AppCompatActivity {

    public ImageView resultImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultImage = new ImageView(this);
        // FIT_CENTER keeps the capture's aspect ratio.
        resultImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        resultImage.setImageBitmap(EditBitmaps.capturedBitmap);
        setContentView(resultImage);
    }
}
