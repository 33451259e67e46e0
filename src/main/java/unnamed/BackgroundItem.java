/*
 * Immutable pair of drawable resource ids: the thumbnail for the strip and the image set as the
 * background, kept apart so that the two can differ.
 */
package unnamed;

/**
 * This is one background: its thumbnail in the strip and the image it sets.
 */
public class BackgroundItem {

    private final int thumbnailRes;
    private final int backgroundRes;

    public BackgroundItem(int thumbnailRes, int backgroundRes) {
        this.thumbnailRes = thumbnailRes;
        this.backgroundRes = backgroundRes;
    }

    public int getThumbnailRes() {
        return thumbnailRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }
}
