package fa;

import java.io.File;

/** Stands for Kotlin's kotlin.io.FilesKt. */
public final class c_2 {
    private c_2() {
    }

    /** File.writeBytes */
    public static void c(File file, byte[] bytes) {
        kotlin.io.FilesKt.writeBytes(file, bytes);
    }
}
