package qa;

/** Stands for Kotlin's kotlin.text.StringsKt. */
public final class h_2 {
    private h_2() {
    }

    /** removeSuffix */
    public static String g0(String string, CharSequence suffix) {
        return kotlin.text.StringsKt.removeSuffix(string, suffix);
    }
}
