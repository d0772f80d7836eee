package androidx.base;

import java.util.Collections;
import java.util.List;

/**
 * Shared helpers of the response parsers.
 */
public class ParseUtils {

    /**
     * The number written in {@code s.substring(begin, end)} in the given radix.
     */
    public static int parseInt(String s, int begin, int end, int radix) {
        return Integer.parseInt(s.substring(begin, end), radix);
    }

    /**
     * Adds every piece of {@code s.split(regex)} to the list.
     */
    public static void string2list(String s, String regex, List<String> list) {
        Collections.addAll(list, s.split(regex));
    }

    /**
     * Same as {@link #string2list(String, String, List)} for {@code s.substring(begin)}.
     */
    public static void string2list(String s, int begin, String regex, List<String> list) {
        string2list(s.substring(begin), regex, list);
    }
}
