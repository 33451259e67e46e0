/*
 * Holds one decoded bitmap and its top-left offset inside a view that fills the frame, and both
 * draws and hit-tests the image at that offset. The host hears of presses through
 * OperationListener: a press on the delete handle asks for deletion, a press on the image of a
 * sticker not in edit mode asks for selection, and every press on the image asks to bring it to
 * the front. Edit mode only changes through setInEdit, which onTouchEvent never calls, so the host
 * decides which sticker is edited.
 */
package raldevia.hologramphotoeditor.TextDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * This is one sticker over the editing frame. The view spans the frame; its image starts centred,
 * at its own size, and is dragged around inside it. In edit mode a frame is drawn around the image
 * and a delete handle at its top right corner.
 */
public class StickerView extends View {

    public interface OperationListener {

        void onDelete();

        void onSelect(StickerView view);

        void onBringToFront(StickerView view);
    }

    private Bitmap bitmap;
    /**
     * Top-left corner of the image in view coordinates. It is recentred on every new image and
     * every size change, and moved by drags.
     */
    private float imageLeft, imageTop;
    /**
     * Pointer position of the previous event, so each move shifts the image by the distance since
     * the last event, not since the press.
     */
    private float lastX, lastY;
    private boolean isInEdit;
    /**
     * Called on every press this view takes, with no null check, so it is set before touches
     * arrive.
     */
    private OperationListener operationListener;

    private final float handleRadius;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // 12 dp in pixels. At density 2 the handle's radius, as drawn and as hit, is 24 px.
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        handlePaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
    }

    /**
     * The image must be set before the view is sized or drawn, as centerImage and onDraw read the
     * bitmap unguarded. Before layout the size is 0 x 0, so a 64 px image first sits at -32, -32;
     * onSizeChanged then recentres it, at 1080 x 1920 to 508, 928.
     */
    public void setImageResource(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        centerImage(getWidth(), getHeight());
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        isInEdit = inEdit;
        invalidate();
    }

    public boolean isInEdit() {
        return isInEdit;
    }

    /**
     * Float division keeps half pixels: a 65 px image in a 100 px view starts at 17.5. An image
     * larger than the view gets a negative offset.
     */
    private void centerImage(int width, int height) {
        imageLeft = (width - bitmap.getWidth()) / 2f;
        imageTop = (height - bitmap.getHeight()) / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change drops a drag and puts the image back in the centre.
        centerImage(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float right = imageLeft + bitmap.getWidth();
        float bottom = imageTop + bitmap.getHeight();
        canvas.drawBitmap(bitmap, imageLeft, imageTop, null);
        if (isInEdit) {
            canvas.drawRect(imageLeft, imageTop, right, bottom, framePaint);
            // The handle is centred on the image's top right corner, so three quarters of it lie
            // outside the image.
            canvas.drawCircle(right, imageTop, handleRadius, handlePaint);
        }
    }

    // A press that lands on neither the image nor, in edit mode, the delete handle is not taken,
    // so that the sticker beneath, or the frame itself, gets it.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float right = imageLeft + bitmap.getWidth();
                // Tested before the image bounds, so a press on the part of the handle outside the
                // image still deletes. The press is taken and nothing else happens.
                if (isInEdit && Math.hypot(x - right, y - imageTop) <= handleRadius) {
                    operationListener.onDelete();
                    return true;
                }
                // The bounds are inclusive: for a 64 px image at left 100, x = 164 still hits. A
                // press that misses records no lastX or lastY.
                if (x < imageLeft || x > right || y < imageTop || y > imageTop + bitmap.getHeight()) {
                    return false;
                }
                // A press on the sticker already being edited doesn't ask for selection again; it
                // only brings it up and starts a drag.
                if (!isInEdit) {
                    operationListener.onSelect(this);
                }
                // Reorders this view within its parent; the listener is told so the host can
                // reorder its own records to match.
                bringToFront();
                operationListener.onBringToFront(this);
                break;

            // Only reached for a gesture whose DOWN this view took, as the framework sends the
            // rest of a gesture to the view that took its start.
            case MotionEvent.ACTION_MOVE:
                imageLeft += x - lastX;
                imageTop += y - lastY;
                invalidate();
                break;
        }
        // Also recorded on DOWN, so the first MOVE measures from the press point.
        lastX = x;
        lastY = y;
        return true;
    }
}
