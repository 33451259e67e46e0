/*
 * Robolectric tests of the editing screen, driven through its views and public fields as a user
 * would: toolbar buttons, the background and sticker strips, and touches dispatched to mainFrame.
 * Setup clears the static interstitial flag and the picked photo, so each test opens a fresh
 * screen with no dialog. The helpers add a sticker by tapping a set's tab and then an item, and
 * run the main looper so that posted work finishes before asserts. Later tests check that the
 * stickerViews list and mainFrame's child order agree, and check the capture that Done leaves in
 * EditBitmaps.
 */
package raldevia.hologramphotoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import raldevia.hologramphotoeditor.R;
import raldevia.hologramphotoeditor.TextDemo.StickerView;
import unnamed.EditBitmaps;

@RunWith(RobolectricTestRunner.class)
public class ImageEditActivityTest {

    private ImageEditActivity edit;

    @Before
    public void openWithoutInterstitial() {
        // Both statics outlive a test; without this, an earlier test's flag would raise the
        // interstitial dialog here.
        CropActivity.showInterstitial = false;
        EditBitmaps.croppedBitmap = null;
        edit = Robolectric.buildActivity(ImageEditActivity.class).setup().get();
    }

    /**
     * Runs the tasks queued on the main looper, so work the screen posts is done before the next
     * assert.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The new sticker is read as the last of stickerViews, as adding appends it there.
     */
    private StickerView addSticker(int tab, int position) {
        edit.findViewById(tab).performClick();
        edit.stickerList.performItemClick(null, position, position);
        idle();
        return (StickerView) edit.stickerViews.get(edit.stickerViews.size() - 1);
    }

    /**
     * Events go to mainFrame, not to a sticker, so the frame's own dispatch chooses the sticker:
     * children are offered the press from the top down until one takes it.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        edit.mainFrame.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /**
     * getCreatedFromResId is Robolectric's record of the resource a drawable was loaded from, so
     * the shown background can be compared by id.
     */
    private int drawableRes(View imageView) {
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void openingShowsTheInterstitialOnceWhileItIsDue() {
        assertTrue(edit.interstitialManager.b());
        // The screen opens full screen even when no interstitial is due, and no dialog appears in
        // that case.
        assertTrue((edit.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(ShadowDialog.getLatestDialog());

        // With the flag raised, a second instance shows a ProgressDialog with the loading message.
        CropActivity.showInterstitial = true;
        Robolectric.buildActivity(ImageEditActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Ads Loading...", shadowOf((ProgressDialog) dialog).getMessage());
        // Advancing the main looper by 4 s runs the delayed work; the dialog is gone and the flag
        // cleared, so the ad is shown once per pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(dialog.isShowing());
        assertFalse(CropActivity.showInterstitial);

        // With the flag now false, a third opening makes no dialog: the latest dialog is still the
        // one from before.
        Robolectric.buildActivity(ImageEditActivity.class).setup();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void flipMirrorsTheBackgroundAndBack() {
        // Each flip adds 180 to rotationY instead of toggling it, so two flips give 360, which
        // looks the same as 0.
        edit.flipButton.performClick();
        assertEquals(180f, edit.bgImage.getRotationY(), 0f);
        edit.flipButton.performClick();
        assertEquals(360f, edit.bgImage.getRotationY(), 0f);
    }

    @Test
    public void backgroundStripSetsTheTappedBackground() {
        // The sticker strip is shown first, to check that opening the background strip hides it.
        edit.stickerList.setVisibility(View.VISIBLE);
        edit.bgButton.performClick();
        assertEquals(View.VISIBLE, edit.frameList.getVisibility());
        assertEquals(View.GONE, edit.stickerList.getVisibility());
        // 22 backgrounds, bg_1 to bg_22: position i sets drawable bg_(i+1), so 0 gives bg_1 and 21
        // gives bg_22.
        assertEquals(22, edit.frameList.getAdapter().getCount());
        edit.frameList.performItemClick(null, 0, 0);
        assertEquals(R.drawable.bg_1, drawableRes(edit.bgImage));
        edit.frameList.performItemClick(null, 21, 21);
        assertEquals(R.drawable.bg_22, drawableRes(edit.bgImage));
        // A second press on the background button closes the strip again.
        edit.bgButton.performClick();
        assertEquals(View.GONE, edit.frameList.getVisibility());
    }

    @Test
    public void stickerSetsOpenTheirStickers() {
        int[] tabs = {R.id.stic_1, R.id.stic_2, R.id.stic_3, R.id.stic_4, R.id.stic_5};
        // Item counts of stic_1 to stic_5, matched by index with tabs.
        int[] counts = {30, 19, 23, 18, 18};
        for (int i = 0; i < tabs.length; i++) {
            // The background strip is shown on each round, to check that opening the sticker sets
            // hides it.
            edit.frameList.setVisibility(View.VISIBLE);
            edit.suitButton.performClick();
            assertEquals(View.VISIBLE, edit.stickerCategory.getVisibility());
            assertEquals(View.GONE, edit.frameList.getVisibility());
            assertEquals(View.GONE, edit.stickerList.getVisibility());
            edit.findViewById(tabs[i]).performClick();
            assertEquals(View.GONE, edit.stickerCategory.getVisibility());
            assertEquals(View.VISIBLE, edit.stickerList.getVisibility());
            assertEquals(counts[i], edit.stickerList.getAdapter().getCount());
        }
        // The first press reopens the set chooser and the second closes it, so the button toggles.
        edit.suitButton.performClick();
        edit.suitButton.performClick();
        assertEquals(View.GONE, edit.stickerCategory.getVisibility());
    }

    @Test
    public void addedStickerIsTheOneInEditMode() {
        StickerView first = addSticker(R.id.stic_1, 0);
        // stic_5 holds 18 stickers, so position 17 is its last.
        StickerView second = addSticker(R.id.stic_5, 17);
        // Stickers are listed in the order they were added, and the newest is both mainFrame's top
        // child and the only one in edit mode.
        assertEquals(Arrays.asList(first, second), edit.stickerViews);
        assertSame(second, edit.mainFrame.getChildAt(edit.mainFrame.getChildCount() - 1));
        assertFalse(first.isInEdit());
        assertTrue(second.isInEdit());
    }

    @Test
    public void stickersAreSelectedDraggedAndDeleted() {
        StickerView first = addSticker(R.id.stic_2, 0);
        StickerView second = addSticker(R.id.stic_2, 1);
        float x = edit.mainFrame.getWidth() / 2f;
        float y = edit.mainFrame.getHeight() / 2f;

        // Both start centred: the second, on top and in edit mode, is dragged 100 px right.
        touch(MotionEvent.ACTION_DOWN, x, y);
        // One move of 100 px to the right; the second sticker, on top and taking the press,
        // follows the pointer.
        touch(MotionEvent.ACTION_MOVE, x + 100, y);
        touch(MotionEvent.ACTION_UP, x + 100, y);
        // Dragging doesn't change which sticker is edited.
        assertTrue(second.isInEdit());

        // The centre now holds only the first, which a press selects and brings to the front.
        tap(x, y);
        assertTrue(first.isInEdit());
        assertFalse(second.isInEdit());
        // Selection moves the first sticker to the end of stickerViews, matching its new place at
        // the top of mainFrame.
        assertEquals(Arrays.asList(second, first), edit.stickerViews);
        assertSame(first, edit.mainFrame.getChildAt(edit.mainFrame.getChildCount() - 1));

        // A tap on the frame away from both stickers reaches main_frm.
        tap(5, 5);
        // No sticker takes this press, so whatever listens on the frame deselects the edited
        // sticker.
        assertFalse(first.isInEdit());

        // The second is selected where it was dragged to; its delete handle sits on the image's
        // top right corner (the stic_2 PNGs are 64 px).
        tap(x + 100, y);
        assertTrue(second.isInEdit());
        // The second image was centred at x, y and then moved 100 px, so for 64 px its top right
        // corner, the handle's centre, lies at x + 132, y - 32.
        tap(x + 100 + 32, y - 32);
        assertEquals(Arrays.asList(first), edit.stickerViews);
        // Deletion removes the sticker both from the list and from mainFrame.
        assertEquals(-1, edit.mainFrame.indexOfChild(second));
    }

    @Test
    public void doneCapturesTheFrameAndOpensTheNextScreen() {
        edit.doneButton.performClick();
        // capturedBitmap isn't reset before each test, so this null is what Done writes for an
        // empty frame.
        assertNull(EditBitmaps.capturedBitmap);

        // stic_2_1 is a 52 px square on a transparent 64 px ground; its edit frame and handle are
        // left out of the capture.
        addSticker(R.id.stic_2, 0);
        edit.doneButton.performClick();
        // 52, not 64 or the frame's size, shows the capture is trimmed to the drawn pixels.
        assertEquals(52, EditBitmaps.capturedBitmap.getWidth());
        assertEquals(52, EditBitmaps.capturedBitmap.getHeight());

        // A background fills the frame, so nothing is trimmed and the capture is the frame's full
        // size.
        edit.bgButton.performClick();
        edit.frameList.performItemClick(null, 0, 0);
        edit.doneButton.performClick();
        Bitmap captured = EditBitmaps.capturedBitmap;
        assertEquals(edit.mainFrame.getWidth(), captured.getWidth());
        assertEquals(edit.mainFrame.getHeight(), captured.getHeight());

        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(Image_Edit_Activity2.class.getName(), next.getComponent().getClassName());
        Image_Edit_Activity2 result = Robolectric.buildActivity(Image_Edit_Activity2.class, next).setup().get();
        // The result screen shows the same Bitmap instance that Done stored, not a copy.
        assertSame(captured, ((BitmapDrawable) result.resultImage.getDrawable()).getBitmap());
    }

    @Test
    public void cropToContentKeepsInclusiveBoundsOfAnyAlpha() {
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap has no content, so cropToContent gives null.
        assertNull(edit.cropToContent(bitmap));

        for (int x = 10; x < 19; x++) {
            // A red run at x 10 to 18 on row 5.
            bitmap.setPixel(x, 5, 0xFFFF0000);
        }
        // Alpha 1, the faintest content, widens the bounds to x=19 and y=8.
        bitmap.setPixel(19, 8, 0x01000000);
        Bitmap cropped = edit.cropToContent(bitmap);
        // Width 19 - 10 + 1 = 10 and height 8 - 5 + 1 = 4; the top-left pixel is the first red
        // one.
        assertEquals(10, cropped.getWidth());
        assertEquals(4, cropped.getHeight());
        assertEquals(0xFFFF0000, cropped.getPixel(0, 0));
    }
}
