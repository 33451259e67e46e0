/*
 * Adds nothing to the framework Gallery but its name: both constructors pass straight through, the
 * second so that the view can be inflated from layout XML with its attributes.
 */
package raldevia.hologramphotoeditor.Constant_pack;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * This is a strip of its adapter's views that scrolls sideways; a tap on an item reaches the
 * OnItemClickListener with that item's position. The framework's Gallery lays it out.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
