/*
 * Exposes remote calls as RxJava Singles that do nothing until subscribed. Most calls pass the
 * stored token and any arguments to a native method that returns an HttpResponse, check its
 * status, and parse the body into a list or a Config with a freshly built Gson. vpnConfig returns
 * the body text unparsed. checkForUpdate instead makes an HTTP GET through Http against the base
 * address from the native getUrl, and parses the reply with a plain Gson. The only state is the
 * token fixed at construction, so no call order is needed beyond creating the instance.
 */
package com.brabetor.api;

import com.brabetor.api.model.Config;
import com.brabetor.api.model.UpdateResponse;
import com.brabetor.core.common.ExtensionsKt$fromJson$gson$1;
import com.brabetor.core.common.ExtensionsKt$fromJson$gson$2;
import com.brabetor.core.common.Http;
import com.brabetor.core.data.SeriesInfo;
import com.brabetor.core.data.VodInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Single;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

/**
 * Client whose public calls each wrap a native request in a lambda handed to Single.fromCallable.
 * The token given at construction is passed to every native request. A null response from the
 * native side becomes a null result, and any status other than 200 becomes a RuntimeException.
 */
public final class Api {
    /**
     * Assigned once in the constructor and then only read; every lambda except checkForUpdate's
     * passes it as the first native argument, and checkForUpdate sends no token at all.
     */
    private final String authToken;

    public Api(@NotNull String authToken) {
        // Fails fast on a null token from Java callers, so the native side never receives null as
        // the token.
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        this.authToken = authToken;
    }

    /**
     * Each native request returns an HttpResponse carrying a status and a body, or null; the
     * lambdas turn a null response into a null result instead of an error status.
     */
    private final native HttpResponse getSportsEvents(String auth, String date);

    /**
     * The category id arrives here as an int, while the public methods accept a long and narrow it
     * inside their lambdas.
     */
    private final native HttpResponse getSportsEventsByCategory(String auth, String date, int categoryId);

    private final native HttpResponse getSportsSchedule(String auth);

    private final native HttpResponse getSportsScheduleByCategory(String auth, int categoryId);

    private final native HttpResponse getSportsCategories(String auth);

    private final native HttpResponse getConfig(String auth);

    private final native HttpResponse getNews(String auth);

    private final native HttpResponse getApps(String auth);

    private final native HttpResponse getVpns(String auth);

    /**
     * The id is an int end to end, so unlike the category calls no narrowing happens.
     */
    private final native HttpResponse getVpnConfig(String auth, int id);

    /**
     * Only checkForUpdate reads this base address, stripping one trailing slash before appending
     * its path.
     */
    @NotNull
    public final native String getUrl();

    @NotNull
    public final Single eventsByDate(@NotNull String date) {
        Intrinsics.checkNotNullParameter(date, "date");
        // Single.fromCallable defers the native request until subscription, repeats it for each
        // subscriber and runs it on the subscribing thread unless a scheduler is applied. In
        // RxJava 2, a null from the callable is delivered as a NullPointerException error, so the
        // null branch in the lambdas reaches subscribers as a failure.
        return Single.fromCallable(() -> eventsByDate$lambda$0(this, date));
    }

    @NotNull
    public final Single eventsByDateInCategory(@NotNull String date, long categoryId) {
        Intrinsics.checkNotNullParameter(date, "date");
        // categoryId stays a long until the lambda casts it to int.
        return Single.fromCallable(() -> eventsByDateInCategory$lambda$1(this, date, categoryId));
    }

    @NotNull
    public final Single sportsSchedule() {
        // No arguments beyond the token, so every subscription fetches the same schedule request.
        return Single.fromCallable(() -> sportsSchedule$lambda$2(this));
    }

    @NotNull
    public final Single sportsScheduleByCategory(long categoryId) {
        return Single.fromCallable(() -> sportsScheduleByCategory$lambda$3(this, categoryId));
    }

    @NotNull
    public final Single sportsCategories() {
        return Single.fromCallable(() -> sportsCategories$lambda$4(this));
    }

    @NotNull
    public final Single config() {
        return Single.fromCallable(() -> config$lambda$5(this));
    }

    @NotNull
    public final Single news() {
        return Single.fromCallable(() -> news$lambda$6(this));
    }

    @NotNull
    public final Single apps() {
        return Single.fromCallable(() -> apps$lambda$7(this));
    }

    @NotNull
    public final Single vpns() {
        return Single.fromCallable(() -> vpns$lambda$8(this));
    }

    @NotNull
    public final Single vpnConfig(int id) {
        // Emits the VPN configuration as raw text rather than a parsed object.
        return Single.fromCallable(() -> vpnConfig$lambda$9(this, id));
    }

    @NotNull
    public final Single checkForUpdate(@NotNull String app, int version) {
        Intrinsics.checkNotNullParameter(app, "app");
        // Callable may throw a checked exception, so an IOException from the HTTP call or from
        // reading the body ends this Single with an error instead of escaping to the caller.
        Single single = Single.fromCallable(() -> checkForUpdate$lambda$10(this, app, version));
        // fromCallable itself never returns null, so this check always passes.
        Intrinsics.checkNotNullExpressionValue(single, "fromCallable {\n        \"\u2026        }\n        }\n    }");
        return single;
    }

    private static final List eventsByDate$lambda$0(Api this$0, String $date) {
        List list;
        // Runs synchronously on the subscribing thread and blocks it until the native side
        // answers.
        HttpResponse sportsEvents = this$0.getSportsEvents(this$0.authToken, $date);
        if (sportsEvents != null) {
            // Any status other than 200, including other success codes such as 204, throws; the
            // message holds only the code, for example "Status code 404".
            if (sportsEvents.getStatus() == 200) {
                // A new Gson is built on every call with custom adapters for two SeriesInfo types
                // and VodInfo; those adapters take effect only where the parsed type contains
                // those types.
                Gson gson = (new GsonBuilder())
                        .registerTypeAdapter((new ExtensionsKt$fromJson$gson$1()).getType(), new SeriesInfo.SeasonDeserializer())
                        .registerTypeAdapter((new ExtensionsKt$fromJson$gson$2()).getType(), new SeriesInfo.EpisodeDeserializer())
                        .registerTypeAdapter(VodInfo.class, new VodInfo.Desrializer())
                        .create();
                // The anonymous subclass supplies the full generic list type, so Gson builds typed
                // elements; a raw List.class would produce untyped maps.
                Type type = (new Api$getEventsByDate$lambda$11$$inlined$fromJson$1()).getType();
                Object parsed = gson.fromJson(sportsEvents.getBody(), type);
                // Gson returns null for an empty body, so a 200 response with no content fails
                // here with an exception instead of returning null.
                Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson(body, type)");
                list = (List)parsed;
            } else {
                throw new RuntimeException("Status code " + sportsEvents.getStatus());
            }
        } else {
            list = null;
        }

        return list;
    }

    private static final List eventsByDateInCategory$lambda$1(Api this$0, String $date, long $categoryId) {
        List list;
        // The cast keeps only the low 32 bits of the id, so 4294967297 is sent as 1 and 2147483648
        // as -2147483648.
        HttpResponse sportsEventsByCategory = this$0.getSportsEventsByCategory(this$0.authToken, $date, (int)$categoryId);
        if (sportsEventsByCategory != null) {
            if (sportsEventsByCategory.getStatus() == 200) {
                Gson gson = (new GsonBuilder())
                        .registerTypeAdapter((new ExtensionsKt$fromJson$gson$1()).getType(), new SeriesInfo.SeasonDeserializer())
                        .registerTypeAdapter((new ExtensionsKt$fromJson$gson$2()).getType(), new SeriesInfo.EpisodeDeserializer())
                        .registerTypeAdapter(VodInfo.class, new VodInfo.Desrializer())
                        .create();
                // Uses its own type token, separate from eventsByDate's, so the element type can
                // differ between the two calls.
                Type type = (new Api$getEventsByDateInCategory$lambda$12$$inlined$fromJson$1()).getType();
                Object parsed = gson.fromJson(sportsEventsByCategory.getBody(), type);
                Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson(body, type)");
                list = (List)parsed;
            } else {
                throw new RuntimeException("Status code " + sportsEventsByCategory.getStatus());
            }
        } else {
            list = null;
        }

        return list;
    }

    private static final List sportsSchedule$lambda$2(Api this$0) {
        List list;
        // Only the token is sent; the status and parse rules match the other list calls.
        HttpResponse sportsSchedule = this$0.getSportsSchedule(this$0.authToken);
        if (sportsSchedule != null) {
            if (sportsSchedule.getStatus() == 200) {
                Gson gson = (new GsonBuilder())
                        .registerTypeAdapter((new ExtensionsKt$fromJson$gson$1()).getType(), new SeriesInfo.SeasonDeserializer())
                        .registerTypeAdapter((new ExtensionsKt$fromJson$gson$2()).getType(), new SeriesInfo.EpisodeDeserializer())
                        .registerTypeAdapter(VodInfo.class, new VodInfo.Desrializer())
                        .create();
                Type type = (new Api$getSportsSchedule$lambda$9$$inlined$fromJson$1()).getType();
                Object parsed = gson.fromJson(sportsSchedule.getBody(), type);
                Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson(body, type)");
                list = (List)parsed;
            } else {
                throw new RuntimeException("Status code " + sportsSchedule.getStatus());
            }
        } else {
            list = null;
        }

        return list;
    }

    private static final List sportsScheduleByCategory$lambda$3(Api this$0, long $categoryId) {
        List list;
        // Narrows categoryId to int the same way as eventsByDateInCategory, keeping only the low
        // 32 bits.
        HttpResponse sportsScheduleByCategory = this$0.getSportsScheduleByCategory(this$0.authToken, (int)$categoryId);
        if (sportsScheduleByCategory != null) {
            if (sportsScheduleByCategory.getStatus() == 200) {
                Gson gson = (new GsonBuilder())
                        .registerTypeAdapter((new ExtensionsKt$fromJson$gson$1()).getType(), new SeriesInfo.SeasonDeserializer())
                        .registerTypeAdapter((new ExtensionsKt$fromJson$gson$2()).getType(), new SeriesInfo.EpisodeDeserializer())
                        .registerTypeAdapter(VodInfo.class, new VodInfo.Desrializer())
                        .create();
                Type type = (new Api$getSportsScheduleByCategory$lambda$10$$inlined$fromJson$1()).getType();
                Object parsed = gson.fromJson(sportsScheduleByCategory.getBody(), type);
                Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson(body, type)");
                list = (List)parsed;
            } else {
                throw new RuntimeException("Status code " + sportsScheduleByCategory.getStatus());
            }
        } else {
            list = null;
        }

        return list;
    }

    private static final List sportsCategories$lambda$4(Api this$0) {
        List list;
        // Categories are fetched with only the token, so the result does not depend on any date or
        // id argument.
        HttpResponse sportsCategories = this$0.getSportsCategories(this$0.authToken);
        if (sportsCategories != null) {
            if (sportsCategories.getStatus() == 200) {
                Gson gson = (new GsonBuilder())
                        .registerTypeAdapter((new ExtensionsKt$fromJson$gson$1()).getType(), new SeriesInfo.SeasonDeserializer())
                        .registerTypeAdapter((new ExtensionsKt$fromJson$gson$2()).getType(), new SeriesInfo.EpisodeDeserializer())
                        .registerTypeAdapter(VodInfo.class, new VodInfo.Desrializer())
                        .create();
                Type type = (new Api$getSportsCategories$lambda$8$$inlined$fromJson$1()).getType();
                Object parsed = gson.fromJson(sportsCategories.getBody(), type);
                Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson(body, type)");
                list = (List)parsed;
            } else {
                throw new RuntimeException("Status code " + sportsCategories.getStatus());
            }
        } else {
            list = null;
        }

        return list;
    }

    private static final Config config$lambda$5(Api this$0) {
        Config result;
        HttpResponse config = this$0.getConfig(this$0.authToken);
        if (config != null) {
            // A non-200 status throws before any parsing, so a partial or error body is never
            // turned into a Config.
            if (config.getStatus() == 200) {
                Gson gson = (new GsonBuilder())
                        .registerTypeAdapter((new ExtensionsKt$fromJson$gson$1()).getType(), new SeriesInfo.SeasonDeserializer())
                        .registerTypeAdapter((new ExtensionsKt$fromJson$gson$2()).getType(), new SeriesInfo.EpisodeDeserializer())
                        .registerTypeAdapter(VodInfo.class, new VodInfo.Desrializer())
                        .create();
                Type type = (new Api$getConfig$lambda$3$$inlined$fromJson$1()).getType();
                // The body is parsed as a single object, not a list; an empty body or the JSON
                // literal null makes fromJson return null and the next check throw.
                Object parsed = gson.fromJson(config.getBody(), type);
                Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson(body, type)");
                // The cast is checked at runtime and fails with ClassCastException if the type
                // token resolves to something other than Config.
                result = (Config)parsed;
            } else {
                throw new RuntimeException("Status code " + config.getStatus());
            }
        } else {
            result = null;
        }

        return result;
    }

    private static final List news$lambda$6(Api this$0) {
        List list;
        // News items are parsed with the same shared adapter set, built anew on this call.
        HttpResponse news = this$0.getNews(this$0.authToken);
        if (news != null) {
            if (news.getStatus() == 200) {
                Gson gson = (new GsonBuilder())
                        .registerTypeAdapter((new ExtensionsKt$fromJson$gson$1()).getType(), new SeriesInfo.SeasonDeserializer())
                        .registerTypeAdapter((new ExtensionsKt$fromJson$gson$2()).getType(), new SeriesInfo.EpisodeDeserializer())
                        .registerTypeAdapter(VodInfo.class, new VodInfo.Desrializer())
                        .create();
                Type type = (new Api$getNews$lambda$4$$inlined$fromJson$1()).getType();
                Object parsed = gson.fromJson(news.getBody(), type);
                Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson(body, type)");
                list = (List)parsed;
            } else {
                throw new RuntimeException("Status code " + news.getStatus());
            }
        } else {
            list = null;
        }

        return list;
    }

    private static final List apps$lambda$7(Api this$0) {
        List list;
        HttpResponse apps = this$0.getApps(this$0.authToken);
        if (apps != null) {
            // The status is checked before the body is touched, so a failed apps request throws
            // without parsing anything.
            if (apps.getStatus() == 200) {
                Gson gson = (new GsonBuilder())
                        .registerTypeAdapter((new ExtensionsKt$fromJson$gson$1()).getType(), new SeriesInfo.SeasonDeserializer())
                        .registerTypeAdapter((new ExtensionsKt$fromJson$gson$2()).getType(), new SeriesInfo.EpisodeDeserializer())
                        .registerTypeAdapter(VodInfo.class, new VodInfo.Desrializer())
                        .create();
                Type type = (new Api$getApps$lambda$5$$inlined$fromJson$1()).getType();
                Object parsed = gson.fromJson(apps.getBody(), type);
                Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson(body, type)");
                list = (List)parsed;
            } else {
                throw new RuntimeException("Status code " + apps.getStatus());
            }
        } else {
            list = null;
        }

        return list;
    }

    private static final List vpns$lambda$8(Api this$0) {
        List list;
        // The list parsed here is a different result from vpnConfig below, which returns text for
        // a single id.
        HttpResponse vpns = this$0.getVpns(this$0.authToken);
        if (vpns != null) {
            if (vpns.getStatus() == 200) {
                Gson gson = (new GsonBuilder())
                        .registerTypeAdapter((new ExtensionsKt$fromJson$gson$1()).getType(), new SeriesInfo.SeasonDeserializer())
                        .registerTypeAdapter((new ExtensionsKt$fromJson$gson$2()).getType(), new SeriesInfo.EpisodeDeserializer())
                        .registerTypeAdapter(VodInfo.class, new VodInfo.Desrializer())
                        .create();
                Type type = (new Api$getVPNs$lambda$6$$inlined$fromJson$1()).getType();
                Object parsed = gson.fromJson(vpns.getBody(), type);
                Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson(body, type)");
                list = (List)parsed;
            } else {
                throw new RuntimeException("Status code " + vpns.getStatus());
            }
        } else {
            list = null;
        }

        return list;
    }

    /**
     * Returns the body as plain text, without parsing it; null is returned only when no response
     * came back.
     */
    private static final String vpnConfig$lambda$9(Api this$0, int $id) {
        String body;
        HttpResponse vpnConfig = this$0.getVpnConfig(this$0.authToken, $id);
        if (vpnConfig != null) {
            // A 200 response with an empty body is returned as is, whereas the parsing calls
            // reject an empty body.
            if (vpnConfig.getStatus() != 200) {
                throw new RuntimeException("Status code " + vpnConfig.getStatus());
            }
            body = vpnConfig.getBody();
        } else {
            body = null;
        }

        return body;
    }

    /**
     * Declares IOException because both Http.get and ResponseBody.string can fail on network or
     * read errors.
     */
    private static final UpdateResponse checkForUpdate$lambda$10(Api this$0, String $app, int $version) throws IOException {
        // Builds the URL from getUrl() after passing it through removeSuffix("/"), then appends the
        // path and query. This is the only call that goes through Http rather than a native
        // request.
        Response response = Http.get(StringsKt.removeSuffix(this$0.getUrl(), "/") + "/app/update?app=" + $app + "&version=" + $version, null, null, null, 7, null);
        // The failure is recorded before it is rethrown, so that closeFinally can add an error
        // from close as a suppressed exception rather than replace the original one.
        Throwable error = null;

        UpdateResponse update;
        try {
            // OkHttp declares body() nullable, so a missing body is treated as no update instead
            // of an error.
            ResponseBody responseBody = response.body();
            String json;
            // string() reads the whole body into memory and closes the body stream; it can be read
            // only once.
            if (responseBody != null && (json = responseBody.string()) != null) {
                // Built directly rather than through GsonBuilder, so none of the deserializers
                // registered in the other methods apply to UpdateResponse.
                Gson gson = new Gson();
                // No status check is made here, so any response whose body parses yields an
                // UpdateResponse whatever its code, and an empty body makes Gson return null.
                update = (UpdateResponse)gson.fromJson(json, UpdateResponse.class);
            } else {
                update = null;
            }
        } catch (Throwable e) {
            error = e;
            throw e;
        } finally {
            // closes the response, passing along any failure
            CloseableKt.closeFinally(response, error);
        }

        // A null here, from a missing or empty body, ends the Single with an error rather than a
        // value.
        return update;
    }
}
