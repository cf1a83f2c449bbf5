package com.brabetor.core.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** GET requests through OkHttp. */
public final class Http {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private Http() {
    }

    /**
     * GETs url with path appended and the query parameters added, waiting up to readTimeoutSeconds
     * between reads. The response is the caller's to close; a failed request throws
     * UncheckedIOException.
     */
    public static Response get(String url, String path, Map<String, String> query, Long readTimeoutSeconds) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (!path.isEmpty()) {
            builder.addPathSegments(path);
        }
        for (Map.Entry<String, String> parameter : query.entrySet()) {
            builder.addQueryParameter(parameter.getKey(), parameter.getValue());
        }
        OkHttpClient client = CLIENT.newBuilder().readTimeout(readTimeoutSeconds, TimeUnit.SECONDS).build();
        try {
            return client.newCall(new Request.Builder().url(builder.build()).build()).execute();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Default-argument bridge: bit 0 of mask omits path (none), bit 1 query (none), bit 2
     * readTimeoutSeconds (10).
     */
    public static Response get(String url, String path, Map<String, String> query, Long readTimeoutSeconds, int mask, Object marker) {
        if ((mask & 1) != 0) {
            path = "";
        }
        if ((mask & 2) != 0) {
            query = Map.of();
        }
        if ((mask & 4) != 0) {
            readTimeoutSeconds = 10L;
        }
        return get(url, path, query, readTimeoutSeconds);
    }
}
