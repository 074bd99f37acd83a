/*
 * Creates a StringBuilder whose initial contents are the given string.
 */
package app.support.text.util;

public class Strings {

    /**
     * A StringBuilder that starts with s.
     */
    public static StringBuilder builderOf(String s) {
        return new StringBuilder(s);
    }
}
