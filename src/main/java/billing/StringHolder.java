/*
 * Mutable holder for one string that starts as null, with a public field read and written
 * directly.
 */
package billing;

public final class StringHolder {
    public String value = null;
}
