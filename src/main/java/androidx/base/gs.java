package androidx.base;

public class gs {

    /** Returns the address as given: it decodes nothing. */
    public static String a(String url) {
        return url;
    }
}
