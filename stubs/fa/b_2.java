package fa;

import java.io.Closeable;

/** Stands for Kotlin's kotlin.io.CloseableKt. */
public final class b_2 {
    private b_2() {
    }

    /** closeFinally: closes, adding a close failure to cause when there is one. */
    public static void a(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
