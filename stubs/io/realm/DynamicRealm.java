// A small in-memory stand-in for Realm, whose native core can't run here: DynamicRealm, as a migration sees it.
package io.realm;

import java.util.Map;

public final class DynamicRealm {
    private final RealmConfiguration configuration;
    private final RealmSchema schema;

    public DynamicRealm(RealmConfiguration configuration, RealmSchema schema) {
        this.configuration = configuration;
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }

    /** Removes every stored object of that model class. */
    public void delete(String className) {
        for (Map.Entry<Class<? extends RealmObject>, Map<Object, RealmObject>> entry : configuration.data.entrySet()) {
            if (entry.getKey().getSimpleName().equals(className)) {
                entry.getValue().clear();
            }
        }
    }
}
