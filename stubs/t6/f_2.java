package t6;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/** Stands for com.google.gson.GsonBuilder. */
public final class f_2 {
    private final GsonBuilder builder = new GsonBuilder();

    /** registerTypeAdapter */
    public f_2 c(Type type, Object adapter) {
        builder.registerTypeAdapter(type, adapter);
        return this;
    }

    /** create */
    public e_2 b() {
        return new e_2(builder.create());
    }
}
