// A small in-memory stand-in for Realm, whose native core can't run here: RealmSchema, class names and their object schemas.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public final class h1_2 {
    private final Map<String, f1_2> classes = new LinkedHashMap<>();

    /** get: the class's schema, or null. */
    public f1_2 e(String className) {
        return classes.get(className);
    }

    /** create */
    public f1_2 c(String className) {
        f1_2 schema = new f1_2();
        classes.put(className, schema);
        return schema;
    }
}
