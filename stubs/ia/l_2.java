package ia;

/** Stands for Kotlin's kotlin.jvm.internal.Intrinsics; each member hands on to it. */
public final class l_2 {
    private l_2() {
    }

    /** checkNotNullParameter */
    public static void f(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    /** checkNotNullExpressionValue */
    public static void e(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** stringPlus */
    public static String l(String string, Object value) {
        return kotlin.jvm.internal.Intrinsics.stringPlus(string, value);
    }
}
