package ya;

import okhttp3.ResponseBody;

/** Stands for OkHttp's okhttp3.ResponseBody. */
public final class b0_2 {
    private final ResponseBody body;

    b0_2(ResponseBody body) {
        this.body = body;
    }

    /** string(); a read failure is thrown unchanged, undeclared as in Kotlin */
    public String n() {
        try {
            return body.string();
        } catch (java.io.IOException e) {
            throw b0_2.<RuntimeException>sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
