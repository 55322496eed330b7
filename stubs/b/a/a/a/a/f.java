// Stands in for the tooltip library's manager (b.a.a.a.a.f), which is not served: it starts
// tooltips and keeps the views of those shown, by id.
package b.a.a.a.a;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

public class f {
    private static final f INSTANCE = new f();
    final SparseArray<View> shown = new SparseArray<View>();

    public static f a() {
        return INSTANCE;
    }

    /** A builder of the tooltip with the id. */
    public h a(Context context, int id) {
        return new h(this, context, id);
    }

    /** The view of the shown tooltip with the id (its text is android.R.id.text1), or null. */
    public View b(int id) {
        return shown.get(id);
    }
}
