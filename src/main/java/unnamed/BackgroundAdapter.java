/*
 * Turns a list of backgrounds into the list of thumbnail ids that StickerAdapter shows. It builds
 * a new list once, in the constructor, so positions follow the order of backgrounds and later
 * changes to that list don't reach the adapter.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * This shows each background's thumbnail, item i for backgrounds.get(i). It is a StickerAdapter
 * over the thumbnails' drawable ids.
 */
public class BackgroundAdapter extends StickerAdapter {

    public BackgroundAdapter(Context context, ArrayList<BackgroundItem> backgrounds) {
        super(context, thumbnailsOf(backgrounds));
    }

    private static ArrayList<Integer> thumbnailsOf(ArrayList<BackgroundItem> backgrounds) {
        ArrayList<Integer> thumbnails = new ArrayList<Integer>();
        for (BackgroundItem background : backgrounds) {
            thumbnails.add(background.getThumbnailRes());
        }
        return thumbnails;
    }
}
