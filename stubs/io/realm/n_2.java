// A small in-memory stand-in for Realm, whose native core can't run here: DynamicRealm, as a migration sees it.
package io.realm;

import java.util.Map;

public final class n_2 {
    private final v0_2 configuration;
    private final h1_2 schema;

    public n_2(v0_2 configuration, h1_2 schema) {
        this.configuration = configuration;
        this.schema = schema;
    }

    /** getSchema */
    public h1_2 b0() {
        return schema;
    }

    /** delete(className): removes every stored object of that model class. */
    public void o0(String className) {
        for (Map.Entry<Class<? extends RealmObject>, Map<Object, RealmObject>> entry : configuration.data.entrySet()) {
            if (entry.getKey().getSimpleName().equals(className)) {
                entry.getValue().clear();
            }
        }
    }
}
