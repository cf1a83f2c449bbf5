package ya;

import java.io.Closeable;

import okhttp3.Response;

/** Stands for OkHttp's okhttp3.Response. */
public final class a0_2 implements Closeable {
    private final Response response;

    public a0_2(Response response) {
        this.response = response;
    }

    /** body(); null when the response has none */
    public b0_2 a() {
        return response.body() == null ? null : new b0_2(response.body());
    }

    @Override
    public void close() {
        response.close();
    }
}
