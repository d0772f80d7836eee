package androidx.base;

import java.util.Collections;
import java.util.List;

/**
 * Shared helpers of the response parsers.
 */
public class b2 {

    /**
     * The number written in {@code s.substring(begin, end)} in the given radix.
     */
    public static int I(String s, int begin, int end, int radix) {
        return Integer.parseInt(s.substring(begin, end), radix);
    }

    /**
     * Adds every piece of {@code s.split(regex)} to the list.
     */
    public static void G(String s, String regex, List<String> list) {
        Collections.addAll(list, s.split(regex));
    }

    /**
     * Same as {@link #G} for {@code s.substring(n)}.
     */
    public static void E(String s, int n, String regex, List<String> list) {
        G(s.substring(n), regex, list);
    }

    public static StringBuilder p(String s) {
        return new StringBuilder(s);
    }
}
