// A small in-memory stand-in for Realm, whose native core can't run here: RealmConfiguration, which also holds the store.
package io.realm;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class v0_2 {
    /** The objects of each model class, in insertion order, by primary key; shared by every Realm of this configuration. */
    final Map<Class<? extends RealmObject>, Map<Object, RealmObject>> data = new LinkedHashMap<>();
    private final long schemaVersion;
    private final z0_2 migration;

    private v0_2(long schemaVersion, z0_2 migration) {
        this.schemaVersion = schemaVersion;
        this.migration = migration;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public z0_2 getMigration() {
        return migration;
    }

    /** getRealmObjectClasses: the model classes the store holds. */
    @SuppressWarnings("rawtypes")
    public Set<Class> n() {
        return new LinkedHashSet<Class>(data.keySet());
    }

    /** RealmConfiguration.Builder */
    public static final class a_2 {
        private long schemaVersion;
        private z0_2 migration;

        public a_2 d(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public a_2 c(z0_2 migration) {
            this.migration = migration;
            return this;
        }

        public v0_2 a() {
            return new v0_2(schemaVersion, migration);
        }
    }
}
