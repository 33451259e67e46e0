/*
 * Adapts a list of drawable ids to image views for a list widget. Count and items come straight
 * from the list, and each item's id is its position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * This shows each sticker of a set, item i for the drawable stickerIds.get(i). BackgroundAdapter
 * uses it for the background thumbnails.
 */
public class StickerAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept as given, not copied, so the caller's later edits change what the adapter reports.
     */
    private final ArrayList<Integer> stickerIds;

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getCount() {
        return stickerIds.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives the boxed drawable id, not a view or a bitmap.
        return stickerIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast to ImageView, which holds as long as this adapter made it; its
        // image is replaced for the new position.
        ImageView sticker = convertView != null ? (ImageView) convertView : new ImageView(context);
        sticker.setImageResource(stickerIds.get(position));
        return sticker;
    }
}
