// Stands in for the tooltip library's closing callback (b.a.a.a.a.m), which is not served.
package b.a.a.a.a;

public interface m {
    /** The tooltip with the id is closing, by the user's touch or when its duration ended. */
    void a(int id, boolean byUser, boolean switchTo);
}
