// Stands in for the tooltip library's closing callback (b.a.a.a.a.OnTooltipClosingCallback), which is not served.
package b.a.a.a.a;

public interface OnTooltipClosingCallback {
    /** The tooltip with the id is closing, by the user's touch or when its duration ended. */
    void onClosing(int id, boolean byUser, boolean switchTo);
}
