/*
 * Runs the photo-edit screen. The image in EditBitmaps.croppedBitmap is shown over a background
 * the user can pick and flip, and sticker images are added on top as StickerView children of
 * mainFrame. onCreate sets the layout, builds interstitialManager and calls loadAd, may schedule a
 * com.facebook.ads interstitial, then binds views; onClick is the single router for every bound
 * button. Panels are toggled, background or sticker lists are (re)loaded, and on done mainFrame is
 * drawn to a bitmap, trimmed to its opaque pixels and stored in EditBitmaps.capturedBitmap before
 * Image_Edit_Activity2 is started. Sticker state is shared through selectedSticker, the sticker
 * last put in edit mode, and stickerViews, the added stickers in insertion order.
 */
package raldevia.hologramphotoeditor.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import raldevia.hologramphotoeditor.R;
import raldevia.hologramphotoeditor.Constant_pack.HorizontalListView;
import raldevia.hologramphotoeditor.TextDemo.StickerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

import unnamed.TouchListener;
import unnamed.StickerAdapter;
import unnamed.mq;
import unnamed.oq;
import unnamed.BackgroundAdapter;
import unnamed.tq;
import unnamed.EditBitmaps;
import unnamed.BackgroundItem;

/**
 * Registers itself as the click listener for every view wired in bindViews, so all button handling
 * goes through the one switch in onClick.
 */
public class ImageEditActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView doneButton;
    public FrameLayout mainFrame;
    public ImageView cropImage;
    public HorizontalScrollView stickerCategory;
    public HorizontalListView frameList, stickerList;
    public ImageView bgImage;
    public ImageView stickerTab1, stickerTab2, stickerTab3, stickerTab4, stickerTab5;
    public LinearLayout flipButton, bgButton, suitButton;

    /**
     * True while bgImage is at its initial rotation or at 360 degrees; flip_btn flips it on each
     * press together with the rotation.
     */
    public boolean isFrontSide = true;
    /**
     * Drawable id of the sticker most recently tapped in whichever sticker list is currently
     * loaded; each list's click handler overwrites it.
     */
    public Integer selectedStickerRes;
    /**
     * Rebuilt from scratch by loadBackgrounds each time the background panel is opened; item
     * positions in frameList index straight into it.
     */
    public ArrayList<BackgroundItem> backgrounds;
    /**
     * One list of drawable ids per sticker tab; each stays null until its tab is first clicked,
     * and is rebuilt on every later click of that tab.
     */
    public ArrayList<Integer> sticker1Ids, sticker2Ids, sticker3Ids, sticker4Ids, sticker5Ids;
    /**
     * Replaced on every sticker tab click; only the adapter of the last tab chosen is attached to
     * stickerList.
     */
    public StickerAdapter stickerAdapter;

    /**
     * Assigned in onCreate from createInterstitialManager before loadAd runs, since loadAd
     * dereferences it without a check.
     */
    public tq interstitialManager;

    /**
     * Null until the first sticker is added; afterwards it points at the sticker most recently put
     * in edit mode, whichever tab it came from.
     */
    public StickerView selectedSticker;
    /**
     * Stickers currently on mainFrame, appended when added and removed by their onDelete callback.
     */
    public ArrayList<View> stickerViews = new ArrayList<View>();

    /**
     * Called directly by onClick before every action, not only by touch events, so any sticker in
     * edit mode leaves it before a panel change or the done capture.
     */
    public TouchListener touchListener = new TouchListener() {
        @Override
        public void onTouchEmpty() {
            // Needed because no sticker may have been added yet when a button is pressed.
            if (selectedSticker != null) {
                selectedSticker.setInEdit(false);
            }
        }
    };

    // Crops the bitmap to the bounds of its non-transparent pixels; null when it has none.
    public Bitmap cropToContent(Bitmap bitmap) {

        // Bounds start inverted: top and left at the far edges, right and bottom at -1. The first
        // opaque pixel found therefore sets all four, and a bitmap with none leaves right below
        // left.
        int fTop = bitmap.getHeight();
        int fLeft = bitmap.getWidth();
        int fRight = -1;
        int fBottom = -1;

        // Every pixel is read through getPixel, so cost grows with width times height; a 1080 by
        // 1920 capture means about two million calls on the calling thread.
        for (int y=0; y<bitmap.getHeight(); y++) {
            for (int x=0; x<bitmap.getWidth(); x++) {
                // getPixel returns a packed ARGB int; shifting by 24 and masking with 0xff yields
                // alpha from 0 to 255, and any nonzero alpha, however faint, counts as content.
                int alpha = (bitmap.getPixel(x,y) >> 24) & 0xff;
                if (alpha > 0) {
                    if (x<fLeft) {
                        fLeft = x;
                    }
                    if (x>fRight) {
                        fRight = x;
                    }
                    if (y<fTop) {
                        fTop = y;
                    }
                    if (y>fBottom) {
                        fBottom = y;
                    }
                }
            }
        }

        // Catches the empty case: a fully transparent 100 by 50 bitmap ends with fLeft 100 and
        // fRight -1, so null is returned instead of calling createBitmap with a negative width.
        if (fRight < fLeft || fBottom < fTop) {
            return null;
        } else {
            // Bounds are inclusive, hence the +1: opaque pixels only in columns 10 to 19 and rows
            // 5 to 7 give a 10 by 3 bitmap starting at (10,5).
            return Bitmap.createBitmap(bitmap, fLeft, fTop, fRight-fLeft+1, fBottom-fTop+1);
        }

    }

    /**
     * Looks up views in the activity_image_edit layout, so it must run after setContentView; any
     * id missing from that layout makes the following setOnClickListener call throw.
     */
    public final void bindViews() {
        doneButton = findViewById(R.id.done_btn);
        doneButton.setOnClickListener(this);

        mainFrame = findViewById(R.id.main_frm);
        // mainFrame is clickable too, so a tap on its empty area reaches onClick and takes the
        // current sticker out of edit mode.
        mainFrame.setOnClickListener(this);
        frameList = findViewById(R.id.frm_list);
        stickerList = findViewById(R.id.sticker_list);

        cropImage = findViewById(R.id.crop_image);
        stickerCategory = findViewById(R.id.sticker_category);
        bgImage = findViewById(R.id.bg_image);
        // Shows the bitmap that another screen left in the static EditBitmaps.croppedBitmap before
        // starting this activity.
        cropImage.setImageBitmap(EditBitmaps.croppedBitmap);

        flipButton = findViewById(R.id.flip_btn);
        flipButton.setOnClickListener(this);
        bgButton = findViewById(R.id.bg_btn);
        bgButton.setOnClickListener(this);
        suitButton = findViewById(R.id.suit_btn);
        suitButton.setOnClickListener(this);

        stickerTab1 = findViewById(R.id.stic_1);
        stickerTab1.setOnClickListener(this);
        stickerTab2 = findViewById(R.id.stic_2);
        stickerTab2.setOnClickListener(this);
        stickerTab3 = findViewById(R.id.stic_3);
        stickerTab3.setOnClickListener(this);
        stickerTab4 = findViewById(R.id.stic_4);
        stickerTab4.setOnClickListener(this);
        stickerTab5 = findViewById(R.id.stic_5);
        stickerTab5.setOnClickListener(this);
    }

    /**
     * Renders the view at its current laid-out size into a new ARGB_8888 bitmap. A view with zero
     * width or height makes Bitmap.createBitmap throw IllegalArgumentException, so this only works
     * after layout.
     */
    public final Bitmap captureView(final View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        // Transparent margins of the drawing are trimmed away; the result is null when nothing
        // opaque was drawn.
        return cropToContent(bitmap);
    }

    /**
     * Builds an oq through oq.a().d() and hands it to c on interstitialManager; called once from
     * onCreate and again each time the z callback registered in createInterstitialManager fires.
     */
    public final void loadAd() {
        oq adRequest = new oq.a().d();
        interstitialManager.c(adRequest);
    }

    /**
     * Each BackgroundItem pairs two drawable ids; only getBackgroundRes is read here, on item
     * click.
     */
    public final void loadBackgrounds() {
        backgrounds = new ArrayList<BackgroundItem>();
        backgrounds.add(new BackgroundItem(R.drawable.bg_tm_1, R.drawable.bg_1));
        backgrounds.add(new BackgroundItem(R.drawable.bg_tm_2, R.drawable.bg_2));
        backgrounds.add(new BackgroundItem(R.drawable.bg_tm_3, R.drawable.bg_3));
        backgrounds.add(new BackgroundItem(R.drawable.bg_tm_4, R.drawable.bg_4));
        backgrounds.add(new BackgroundItem(R.drawable.bg_tm_5, R.drawable.bg_5));
        backgrounds.add(new BackgroundItem(R.drawable.bg_tm_6, R.drawable.bg_6));
        backgrounds.add(new BackgroundItem(R.drawable.bg_tm_7, R.drawable.bg_7));
        backgrounds.add(new BackgroundItem(R.drawable.bg_tm_8, R.drawable.bg_8));
        backgrounds.add(new BackgroundItem(R.drawable.bg_tm_9, R.drawable.bg_9));
        backgrounds.add(new BackgroundItem(R.drawable.bg_tm_10, R.drawable.bg_10));
        backgrounds.add(new BackgroundItem(R.drawable.bg_tm_11, R.drawable.bg_11));
        backgrounds.add(new BackgroundItem(R.drawable.bg_tm_12, R.drawable.bg_12));
        backgrounds.add(new BackgroundItem(R.drawable.bg_tm_13, R.drawable.bg_13));
        backgrounds.add(new BackgroundItem(R.drawable.bg_tm_14, R.drawable.bg_14));
        backgrounds.add(new BackgroundItem(R.drawable.bg_tm_15, R.drawable.bg_15));
        backgrounds.add(new BackgroundItem(R.drawable.bg_tm_16, R.drawable.bg_16));
        backgrounds.add(new BackgroundItem(R.drawable.bg_tm_17, R.drawable.bg_17));
        backgrounds.add(new BackgroundItem(R.drawable.bg_tm_18, R.drawable.bg_18));
        backgrounds.add(new BackgroundItem(R.drawable.bg_tm_19, R.drawable.bg_19));
        backgrounds.add(new BackgroundItem(R.drawable.bg_tm_19, R.drawable.bg_20));
        backgrounds.add(new BackgroundItem(R.drawable.bg_tm_19, R.drawable.bg_21));
        backgrounds.add(new BackgroundItem(R.drawable.bg_tm_19, R.drawable.bg_22));

        // A new adapter and click listener replace the previous ones on every call, so reopening
        // the panel repeats this setup.
        final BackgroundAdapter backgroundAdapter = new BackgroundAdapter(ImageEditActivity.this, backgrounds);
        frameList.setAdapter(backgroundAdapter);
        frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes backgrounds directly, which relies on the adapter
                // showing the items in the same order they were added above.
                int bgRes = backgrounds.get(position).getBackgroundRes();
                bgImage.setImageResource(bgRes);
            }
        });
    }

    /**
     * Ids are listed in display order; the tapped row's position maps straight to an index in
     * sticker1Ids.
     */
    public final void loadStickerSet1() {
        sticker1Ids = new ArrayList<Integer>();
        sticker1Ids.add(new Integer(R.drawable.stic_1_1));
        sticker1Ids.add(new Integer(R.drawable.stic_1_2));
        sticker1Ids.add(new Integer(R.drawable.stic_1_3));
        sticker1Ids.add(new Integer(R.drawable.stic_1_4));
        sticker1Ids.add(new Integer(R.drawable.stic_1_5));
        sticker1Ids.add(new Integer(R.drawable.stic_1_6));
        sticker1Ids.add(new Integer(R.drawable.stic_1_7));
        sticker1Ids.add(new Integer(R.drawable.stic_1_8));
        sticker1Ids.add(new Integer(R.drawable.stic_1_11));
        sticker1Ids.add(new Integer(R.drawable.stic_1_12));
        sticker1Ids.add(new Integer(R.drawable.stic_1_13));
        sticker1Ids.add(new Integer(R.drawable.stic_1_14));
        sticker1Ids.add(new Integer(R.drawable.stic_1_15));
        sticker1Ids.add(new Integer(R.drawable.stic_1_16));
        sticker1Ids.add(new Integer(R.drawable.stic_1_17));
        sticker1Ids.add(new Integer(R.drawable.stic_1_18));
        sticker1Ids.add(new Integer(R.drawable.stic_1_19));
        sticker1Ids.add(new Integer(R.drawable.stic_1_20));
        sticker1Ids.add(new Integer(R.drawable.stic_1_21));
        sticker1Ids.add(new Integer(R.drawable.stic_1_22));
        sticker1Ids.add(new Integer(R.drawable.stic_1_23));
        sticker1Ids.add(new Integer(R.drawable.stic_1_24));
        sticker1Ids.add(new Integer(R.drawable.stic_1_25));
        sticker1Ids.add(new Integer(R.drawable.stic_1_26));
        sticker1Ids.add(new Integer(R.drawable.stic_1_27));
        sticker1Ids.add(new Integer(R.drawable.stic_1_28));
        sticker1Ids.add(new Integer(R.drawable.stic_1_29));
        sticker1Ids.add(new Integer(R.drawable.stic_1_30));
        sticker1Ids.add(new Integer(R.drawable.stic_1_31));
        sticker1Ids.add(new Integer(R.drawable.stic_1_32));

        // Swapping the adapter changes only the list offered for picking; stickers already placed
        // on mainFrame stay where they are.
        stickerAdapter = new StickerAdapter(ImageEditActivity.this, sticker1Ids);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap creates a fresh StickerView, so tapping the same item twice places two
                // separate stickers.
                final StickerView sticker = new StickerView(ImageEditActivity.this);

                selectedStickerRes = sticker1Ids.get(position);
                sticker.setImageResource(selectedStickerRes);
                sticker.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDelete() {
                        // The final local sticker is captured here, so delete removes exactly this
                        // sticker from both stickerViews and mainFrame.
                        stickerViews.remove(sticker);
                        mainFrame.removeView(sticker);
                    }

                    @Override
                    public void onSelect(StickerView view) {
                        // Takes the previous selection out of edit mode before switching, so only
                        // the newly selected sticker is left editable.
                        selectedSticker.setInEdit(false);
                        selectedSticker = view;
                        selectedSticker.setInEdit(true);
                    }

                    @Override
                    public void onBringToFront(StickerView view) {
                        // Moves the view to the end of stickerViews. For example, with [A, B, C]
                        // and A passed in, index 0 is removed giving [B, C], then A is appended
                        // giving [B, C, A]; if it is already last nothing changes.
                        int index = stickerViews.indexOf(view);
                        if (index == stickerViews.size()-1) {
                            return;
                        }
                        View tempSticker = stickerViews.remove(index);
                        stickerViews.add(stickerViews.size(), tempSticker);
                    }
                });

                // MATCH_PARENT on both axes makes each sticker view span all of mainFrame.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mainFrame.addView(sticker, params);
                // Appending keeps stickerViews in the same order the stickers were added to
                // mainFrame.
                stickerViews.add(sticker);
                // The new sticker becomes the selection immediately, deselecting any earlier one.
                selectSticker(sticker);
            }

            // Belongs to this anonymous listener, so it is reachable only from its onItemClick;
            // the null check covers the first sticker ever added.
            public final void selectSticker(StickerView view) {
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                selectedSticker = view;
                view.setInEdit(true);
            }
        });
    }

    /**
     * Same flow as loadStickerSet1, but positions index sticker2Ids.
     */
    public final void loadStickerSet2() {
        sticker2Ids = new ArrayList<Integer>();
        sticker2Ids.add(new Integer(R.drawable.stic_2_1));
        sticker2Ids.add(new Integer(R.drawable.stic_2_2));
        sticker2Ids.add(new Integer(R.drawable.stic_2_3));
        sticker2Ids.add(new Integer(R.drawable.stic_2_5));
        sticker2Ids.add(new Integer(R.drawable.stic_2_6));
        sticker2Ids.add(new Integer(R.drawable.stic_2_7));
        sticker2Ids.add(new Integer(R.drawable.stic_2_8));
        sticker2Ids.add(new Integer(R.drawable.stic_2_9));
        sticker2Ids.add(new Integer(R.drawable.stic_2_10));
        sticker2Ids.add(new Integer(R.drawable.stic_2_11));
        sticker2Ids.add(new Integer(R.drawable.stic_2_12));
        sticker2Ids.add(new Integer(R.drawable.stic_2_13));
        sticker2Ids.add(new Integer(R.drawable.stic_2_14));
        sticker2Ids.add(new Integer(R.drawable.stic_2_15));
        sticker2Ids.add(new Integer(R.drawable.stic_2_16));
        sticker2Ids.add(new Integer(R.drawable.stic_2_17));
        sticker2Ids.add(new Integer(R.drawable.stic_2_18));
        sticker2Ids.add(new Integer(R.drawable.stic_2_19));
        sticker2Ids.add(new Integer(R.drawable.stic_2_20));
        // Replaces the adapter and item listener that any previously chosen tab installed on
        // stickerList.
        stickerAdapter = new StickerAdapter(ImageEditActivity.this, sticker2Ids);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // New sticker per tap, as in the first set.
                final StickerView sticker = new StickerView(ImageEditActivity.this);
                selectedStickerRes = sticker2Ids.get(position);
                sticker.setImageResource(selectedStickerRes);
                sticker.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDelete() {
                        stickerViews.remove(sticker);
                        mainFrame.removeView(sticker);
                    }

                    @Override
                    public void onSelect(StickerView view) {
                        selectedSticker.setInEdit(false);
                        selectedSticker = view;
                        selectedSticker.setInEdit(true);
                    }

                    @Override
                    public void onBringToFront(StickerView view) {
                        // Reorders only stickerViews, using the same move-to-end logic as the
                        // first set.
                        int index = stickerViews.indexOf(view);
                        if (index == stickerViews.size()-1) {
                            return;
                        }
                        View tempSticker = stickerViews.remove(index);
                        stickerViews.add(stickerViews.size(), tempSticker);
                    }
                });

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mainFrame.addView(sticker, params);
                stickerViews.add(sticker);
                selectSticker(sticker);
            }

            public final void selectSticker(StickerView view) {
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                selectedSticker = view;
                view.setInEdit(true);
            }
        });
    }

    /**
     * Same flow as loadStickerSet1, with positions indexing sticker3Ids.
     */
    public final void loadStickerSet3() {
        sticker3Ids = new ArrayList<Integer>();
        sticker3Ids.add(new Integer(R.drawable.stic_3_1));
        sticker3Ids.add(new Integer(R.drawable.stic_3_2));
        sticker3Ids.add(new Integer(R.drawable.stic_3_3));
        sticker3Ids.add(new Integer(R.drawable.stic_3_4));
        sticker3Ids.add(new Integer(R.drawable.stic_3_5));
        sticker3Ids.add(new Integer(R.drawable.stic_3_6));
        sticker3Ids.add(new Integer(R.drawable.stic_3_7));
        sticker3Ids.add(new Integer(R.drawable.stic_3_8));
        sticker3Ids.add(new Integer(R.drawable.stic_3_9));
        sticker3Ids.add(new Integer(R.drawable.stic_3_10));
        sticker3Ids.add(new Integer(R.drawable.stic_3_11));
        sticker3Ids.add(new Integer(R.drawable.stic_3_12));
        sticker3Ids.add(new Integer(R.drawable.stic_3_13));
        sticker3Ids.add(new Integer(R.drawable.stic_3_14));
        sticker3Ids.add(new Integer(R.drawable.stic_3_15));
        sticker3Ids.add(new Integer(R.drawable.stic_3_16));
        sticker3Ids.add(new Integer(R.drawable.stic_3_17));
        sticker3Ids.add(new Integer(R.drawable.stic_3_18));
        sticker3Ids.add(new Integer(R.drawable.stic_3_19));
        sticker3Ids.add(new Integer(R.drawable.stic_3_20));
        sticker3Ids.add(new Integer(R.drawable.stic_3_21));
        sticker3Ids.add(new Integer(R.drawable.stic_3_22));
        sticker3Ids.add(new Integer(R.drawable.stic_3_23));

        stickerAdapter = new StickerAdapter(ImageEditActivity.this, sticker3Ids);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap adds a new sticker built from sticker3Ids at the tapped position.
                final StickerView sticker = new StickerView(ImageEditActivity.this);
                selectedStickerRes = sticker3Ids.get(position);
                sticker.setImageResource(selectedStickerRes);
                sticker.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDelete() {
                        stickerViews.remove(sticker);
                        mainFrame.removeView(sticker);
                    }

                    @Override
                    public void onSelect(StickerView view) {
                        selectedSticker.setInEdit(false);
                        selectedSticker = view;
                        selectedSticker.setInEdit(true);
                    }

                    @Override
                    public void onBringToFront(StickerView view) {
                        int index = stickerViews.indexOf(view);
                        if (index == stickerViews.size()-1) {
                            return;
                        }
                        View tempSticker = stickerViews.remove(index);
                        stickerViews.add(stickerViews.size(), tempSticker);
                    }
                });

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mainFrame.addView(sticker, params);
                stickerViews.add(sticker);
                // Shares selectedSticker with every other set, so a sticker from this set
                // deselects one from any set.
                selectSticker(sticker);
            }

            public final void selectSticker(StickerView view) {
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                selectedSticker = view;
                view.setInEdit(true);
            }
        });
    }

    /**
     * Same flow as loadStickerSet1, with positions indexing sticker4Ids.
     */
    public final void loadStickerSet4() {
        sticker4Ids = new ArrayList<Integer>();
        sticker4Ids.add(new Integer(R.drawable.stic_4_1));
        sticker4Ids.add(new Integer(R.drawable.stic_4_2));
        sticker4Ids.add(new Integer(R.drawable.stic_4_3));
        sticker4Ids.add(new Integer(R.drawable.stic_4_4));
        sticker4Ids.add(new Integer(R.drawable.stic_4_5));
        sticker4Ids.add(new Integer(R.drawable.stic_4_6));
        sticker4Ids.add(new Integer(R.drawable.stic_4_7));
        sticker4Ids.add(new Integer(R.drawable.stic_4_8));
        sticker4Ids.add(new Integer(R.drawable.stic_4_9));
        sticker4Ids.add(new Integer(R.drawable.stic_4_10));
        sticker4Ids.add(new Integer(R.drawable.stic_4_11));
        sticker4Ids.add(new Integer(R.drawable.stic_4_12));
        sticker4Ids.add(new Integer(R.drawable.stic_4_13));
        sticker4Ids.add(new Integer(R.drawable.stic_4_14));
        sticker4Ids.add(new Integer(R.drawable.stic_4_15));
        sticker4Ids.add(new Integer(R.drawable.stic_4_16));
        sticker4Ids.add(new Integer(R.drawable.stic_4_17));
        sticker4Ids.add(new Integer(R.drawable.stic_4_18));

        stickerAdapter = new StickerAdapter(ImageEditActivity.this, sticker4Ids);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap adds a new sticker built from sticker4Ids at the tapped position.
                final StickerView sticker = new StickerView(ImageEditActivity.this);
                selectedStickerRes = sticker4Ids.get(position);
                sticker.setImageResource(selectedStickerRes);
                sticker.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDelete() {
                        stickerViews.remove(sticker);
                        mainFrame.removeView(sticker);
                    }

                    @Override
                    public void onSelect(StickerView view) {
                        selectedSticker.setInEdit(false);
                        selectedSticker = view;
                        selectedSticker.setInEdit(true);
                    }

                    @Override
                    public void onBringToFront(StickerView view) {
                        int index = stickerViews.indexOf(view);
                        if (index == stickerViews.size()-1) {
                            return;
                        }
                        View tempSticker = stickerViews.remove(index);
                        stickerViews.add(stickerViews.size(), tempSticker);
                    }
                });

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mainFrame.addView(sticker, params);
                // Appended last in stickerViews, matching its place on top of the earlier children
                // of mainFrame.
                stickerViews.add(sticker);
                selectSticker(sticker);
            }

            public final void selectSticker(StickerView view) {
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                selectedSticker = view;
                view.setInEdit(true);
            }
        });
    }

    /**
     * Same flow as loadStickerSet1, with positions indexing sticker5Ids.
     */
    public final void loadStickerSet5() {
        sticker5Ids = new ArrayList<Integer>();
        sticker5Ids.add(new Integer(R.drawable.stic_5_1));
        sticker5Ids.add(new Integer(R.drawable.stic_5_2));
        sticker5Ids.add(new Integer(R.drawable.stic_5_3));
        sticker5Ids.add(new Integer(R.drawable.stic_5_4));
        sticker5Ids.add(new Integer(R.drawable.stic_5_5));
        sticker5Ids.add(new Integer(R.drawable.stic_5_6));
        sticker5Ids.add(new Integer(R.drawable.stic_5_7));
        sticker5Ids.add(new Integer(R.drawable.stic_5_8));
        sticker5Ids.add(new Integer(R.drawable.stic_5_9));
        sticker5Ids.add(new Integer(R.drawable.stic_5_10));
        sticker5Ids.add(new Integer(R.drawable.stic_5_11));
        sticker5Ids.add(new Integer(R.drawable.stic_5_12));
        sticker5Ids.add(new Integer(R.drawable.stic_5_13));
        sticker5Ids.add(new Integer(R.drawable.stic_5_14));
        sticker5Ids.add(new Integer(R.drawable.stic_5_15));
        sticker5Ids.add(new Integer(R.drawable.stic_5_16));
        sticker5Ids.add(new Integer(R.drawable.stic_5_17));
        sticker5Ids.add(new Integer(R.drawable.stic_5_18));

        stickerAdapter = new StickerAdapter(ImageEditActivity.this, sticker5Ids);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap adds a new sticker built from sticker5Ids at the tapped position.
                final StickerView sticker = new StickerView(ImageEditActivity.this);
                selectedStickerRes = sticker5Ids.get(position);
                sticker.setImageResource(selectedStickerRes);
                sticker.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDelete() {
                        stickerViews.remove(sticker);
                        mainFrame.removeView(sticker);
                    }

                    @Override
                    public void onSelect(StickerView view) {
                        selectedSticker.setInEdit(false);
                        selectedSticker = view;
                        selectedSticker.setInEdit(true);
                    }

                    @Override
                    public void onBringToFront(StickerView view) {
                        int index = stickerViews.indexOf(view);
                        if (index == stickerViews.size()-1) {
                            return;
                        }
                        View tempSticker = stickerViews.remove(index);
                        stickerViews.add(stickerViews.size(), tempSticker);
                    }
                });

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mainFrame.addView(sticker, params);
                stickerViews.add(sticker);
                // Hands edit mode to the new sticker through this listener's own selectSticker.
                selectSticker(sticker);
            }

            public final void selectSticker(StickerView view) {
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                selectedSticker = view;
                view.setInEdit(true);
            }
        });
    }

    /**
     * Constructs a tq bound to this activity and passes it the string resource
     * interstitial_full_screen through f. It then registers an mq through d whose L and N do
     * nothing and whose z calls loadAd.
     */
    public final tq createInterstitialManager() {
        tq iManager = new tq(this);
        iManager.f(getString(R.string.interstitial_full_screen));

        iManager.d(new mq() {
            @Override
            public void L() {
            }

            @Override
            public void N() {
            }

            @Override
            public void z() {
                // Each z callback leads to another loadAd, so interstitialManager gets a new c
                // call after every z.
                loadAd();
            }
        });
        return iManager;
    }

    /**
     * i runs only when b returns true; the null check covers calls made before onCreate assigns
     * interstitialManager.
     */
    public final void showAd() {
        if (interstitialManager != null && interstitialManager.b()) {
            interstitialManager.i();
        }
    }

    @Override
    public void onClick(View v) {
        // Every case first calls touchListener.onTouchEmpty, so no sticker stays in edit mode
        // across a button action.
        switch (v.getId()) {
            case R.id.done_btn:
                // Clearing edit mode first means the capture is drawn with no sticker in edit
                // mode.
                touchListener.onTouchEmpty();
                // Stored in a static field for the next screen to read; the value is null if
                // mainFrame had no opaque pixels.
                EditBitmaps.capturedBitmap = captureView(mainFrame);
                startActivity(new Intent(ImageEditActivity.this, Image_Edit_Activity2.class));
                // Runs after startActivity has been requested, so whatever i shows follows the
                // navigation request.
                showAd();
                break;

            case R.id.main_frm:
                touchListener.onTouchEmpty();
                break;

            case R.id.flip_btn:
                touchListener.onTouchEmpty();
                // setRotationY sets an absolute angle, so presses alternate the background between
                // 180 degrees, mirrored, and 360 degrees, which looks the same as the initial 0.
                if (isFrontSide) {
                    bgImage.setRotationY(180);
                    isFrontSide = false;
                } else {
                    bgImage.setRotationY(360);
                    isFrontSide = true;
                }
                break;

            case R.id.suit_btn:
                touchListener.onTouchEmpty();
                // Both lists are hidden, then the category strip is toggled: shown if it was gone,
                // hidden otherwise.
                frameList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                if (stickerCategory.getVisibility() == View.GONE) {
                    stickerCategory.setVisibility(View.VISIBLE);
                } else {
                    stickerCategory.setVisibility(View.GONE);
                }
                break;

            case R.id.bg_btn:
                touchListener.onTouchEmpty();
                // Opening the background list reloads it through loadBackgrounds; closing it just
                // hides it.
                stickerList.setVisibility(View.GONE);
                if (frameList.getVisibility() == View.VISIBLE) {
                    frameList.setVisibility(View.GONE);
                } else {
                    frameList.setVisibility(View.VISIBLE);
                    loadBackgrounds();
                }
                break;

            // Each tab hides the category strip, shows stickerList and loads that tab's set,
            // replacing the list's adapter and item listener.
            case R.id.stic_1:
                touchListener.onTouchEmpty();
                stickerCategory.setVisibility(View.GONE);
                stickerList.setVisibility(View.VISIBLE);
                loadStickerSet1();
                break;

            // Second tab, same steps with loadStickerSet2.
            case R.id.stic_2:
                touchListener.onTouchEmpty();
                stickerCategory.setVisibility(View.GONE);
                stickerList.setVisibility(View.VISIBLE);
                loadStickerSet2();
                break;

            // Third tab, same steps with loadStickerSet3.
            case R.id.stic_3:
                touchListener.onTouchEmpty();
                stickerCategory.setVisibility(View.GONE);
                stickerList.setVisibility(View.VISIBLE);
                loadStickerSet3();
                break;

            // Fourth tab, same steps with loadStickerSet4.
            case R.id.stic_4:
                touchListener.onTouchEmpty();
                stickerCategory.setVisibility(View.GONE);
                stickerList.setVisibility(View.VISIBLE);
                loadStickerSet4();
                break;

            // Fifth tab, same steps with loadStickerSet5.
            case R.id.stic_5:
                touchListener.onTouchEmpty();
                stickerCategory.setVisibility(View.GONE);
                stickerList.setVisibility(View.VISIBLE);
                loadStickerSet5();
                break;
        }
    }

    /**
     * Order matters: setContentView precedes bindViews, and interstitialManager is assigned before
     * loadAd dereferences it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);

        interstitialManager = createInterstitialManager();
        loadAd();

        // CropActivity.showInterstitial is a static flag. When it is set, a non-cancelable
        // progress dialog shows for 4000 ms, after which a com.facebook.ads InterstitialAd is
        // loaded and shown from onAdLoaded.
        if (CropActivity.showInterstitial) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Ads Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // new Handler() binds to the looper of the calling thread, the main thread in
            // onCreate, so the runnable later runs on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    final InterstitialAd interstitialAd = new InterstitialAd(ImageEditActivity.this, getResources().getString(R.string.fb_interstitial));
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Only dismissal clears the flag, so later creations of this activity
                            // skip the dialog and ad while it stays false; if loading fails,
                            // onError leaves it set and the next creation tries again.
                            CropActivity.showInterstitial = false;
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    };

                    // The listener is attached through the load config, so onAdLoaded fires for
                    // this load and shows the ad as soon as it arrives.
                    InterstitialAd.InterstitialLoadAdConfig interstitialLoadAdConfig = interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build();

                    interstitialAd.loadAd(interstitialLoadAdConfig);
                }
            }, 4000);
        }
        // Hides the status bar by setting FLAG_FULLSCREEN on this activity's window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Binding comes last in onCreate, yet every view is wired before onCreate returns and user
        // clicks can reach onClick.
        bindViews();
    }
}
