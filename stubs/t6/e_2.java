package t6;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Stands for com.google.gson.Gson. */
public final class e_2 {
    private final Gson gson;

    public e_2() {
        this(new Gson());
    }

    e_2(Gson gson) {
        this.gson = gson;
    }

    /** fromJson(json, type) */
    public <T> T i(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /** fromJson(json, class) */
    public <T> T h(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
