/*
 * One callback with no arguments: the listener learns only that a touch missed every sticker, not
 * where it fell.
 */
package unnamed;

/**
 * This is told of a touch that lands on no sticker.
 */
public interface TouchListener {

    void onTouchEmpty();
}
