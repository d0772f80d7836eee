package androidx.base;

public class vr {

    public static boolean e;
}
