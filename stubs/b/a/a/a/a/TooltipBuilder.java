// Stands in for the tooltip library's builder (returned by TooltipManager.create(Context, int)), which is not
// served: show() shows the text in a PopupWindow by the anchor, which closes on a touch outside or when
// its duration ends and then tells the callback.
package b.a.a.a.a;

import android.content.Context;
import android.transition.Fade;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class TooltipBuilder implements Runnable, PopupWindow.OnDismissListener {
    private final TooltipManager manager;
    private final Context context;
    private final int id;
    private View anchor;
    private TooltipGravity gravity;
    private ClosePolicy closePolicy;
    private long duration;
    private long showDelay;
    private String text;
    private int maxWidth;
    private int styleId;
    private boolean fitToScreen;
    private long fadeInDuration;
    private long fadeOutDuration;
    private OnTooltipClosingCallback callback;
    private TextView view;
    private PopupWindow popup;
    private boolean byUser = true;

    TooltipBuilder(TooltipManager manager, Context context, int id) {
        this.manager = manager;
        this.context = context;
        this.id = id;
    }

    /** The view the tooltip points at, and on which side of it the tooltip shows. */
    public TooltipBuilder anchor(View anchor, TooltipGravity gravity) {
        this.anchor = anchor;
        this.gravity = gravity;
        return this;
    }

    /** How the tooltip closes, and after how many milliseconds it closes by itself. */
    public TooltipBuilder closePolicy(ClosePolicy closePolicy, long duration) {
        this.closePolicy = closePolicy;
        this.duration = duration;
        return this;
    }

    /** Milliseconds before the tooltip shows. */
    public TooltipBuilder showDelay(long showDelay) {
        this.showDelay = showDelay;
        return this;
    }

    public TooltipBuilder text(String text) {
        this.text = text;
        return this;
    }

    /** The widest the tooltip gets, in pixels. */
    public TooltipBuilder maxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    /** The style of the tooltip's text view (background, text colour and size, padding). */
    public TooltipBuilder styleId(int styleId) {
        this.styleId = styleId;
        return this;
    }

    /** Whether the tooltip is kept inside the screen. */
    public TooltipBuilder fitToScreen(boolean fitToScreen) {
        this.fitToScreen = fitToScreen;
        return this;
    }

    /** Milliseconds the tooltip takes to fade in. */
    public TooltipBuilder fadeInDuration(long fadeInDuration) {
        this.fadeInDuration = fadeInDuration;
        return this;
    }

    /** Milliseconds the tooltip takes to fade out. */
    public TooltipBuilder fadeOutDuration(long fadeOutDuration) {
        this.fadeOutDuration = fadeOutDuration;
        return this;
    }

    public TooltipBuilder callback(OnTooltipClosingCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Makes the tooltip's view now and shows it by its anchor when the delay ends. */
    public void show() {
        view = new TextView(context, null, 0, styleId);
        view.setId(android.R.id.text1);
        view.setText(text);
        view.setMaxWidth(maxWidth);
        popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(closePolicy == ClosePolicy.TouchOutside);
        popup.setClippingEnabled(fitToScreen);
        popup.setEnterTransition(fade(fadeInDuration));
        popup.setExitTransition(fade(fadeOutDuration));
        popup.setOnDismissListener(this);
        manager.shown.put(id, view);
        anchor.postDelayed(this, showDelay);
    }

    /** Shows the tooltip when its delay ends, and closes it when its duration ends. */
    @Override
    public void run() {
        if (popup.isShowing()) {
            byUser = false;
            popup.dismiss();
            return;
        }
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popup.showAsDropDown(anchor, 0, gravity == TooltipGravity.TOP ? -anchor.getHeight() - view.getMeasuredHeight() : 0);
        anchor.postDelayed(this, duration);
    }

    /** The popup closes, by a touch outside it or when the duration ended. */
    @Override
    public void onDismiss() {
        anchor.removeCallbacks(this);
        manager.shown.remove(id);
        if (callback != null) {
            callback.onClosing(id, byUser, false);
        }
    }

    private static Fade fade(long duration) {
        Fade fade = new Fade();
        fade.setDuration(duration);
        return fade;
    }
}
