// Stands in for the tooltip library's gravity (b.a.a.a.a.TooltipGravity), which is not served: the side of its
// anchor the tooltip shows on.
package b.a.a.a.a;

public enum TooltipGravity {
    TOP, BOTTOM
}
