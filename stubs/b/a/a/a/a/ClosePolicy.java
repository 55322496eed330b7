// Stands in for the tooltip library's close policy (b.a.a.a.a.ClosePolicy), which is not served.
package b.a.a.a.a;

public enum ClosePolicy {
    /** The tooltip closes when the user touches outside it. */
    TouchOutside
}
