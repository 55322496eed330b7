// Stands in for the tooltip library's manager (b.a.a.a.a.TooltipManager), which is not served: it starts
// tooltips and keeps the views of those shown, by id.
package b.a.a.a.a;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

public class TooltipManager {
    private static final TooltipManager INSTANCE = new TooltipManager();
    final SparseArray<View> shown = new SparseArray<View>();

    public static TooltipManager getInstance() {
        return INSTANCE;
    }

    /** A builder of the tooltip with the id. */
    public TooltipBuilder create(Context context, int id) {
        return new TooltipBuilder(this, context, id);
    }

    /** The view of the shown tooltip with the id (its text is android.R.id.text1), or null. */
    public View getTooltipView(int id) {
        return shown.get(id);
    }
}
