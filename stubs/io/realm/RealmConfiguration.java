// A small in-memory stand-in for Realm, whose native core can't run here: RealmConfiguration, which also holds the store.
package io.realm;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class RealmConfiguration {
    /** The objects of each model class, in insertion order, by primary key; shared by every Realm of this configuration. */
    final Map<Class<? extends RealmObject>, Map<Object, RealmObject>> data = new LinkedHashMap<>();
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(long schemaVersion, RealmMigration migration) {
        this.schemaVersion = schemaVersion;
        this.migration = migration;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    /** The model classes the store holds. */
    @SuppressWarnings("rawtypes")
    public Set<Class> getRealmObjectClasses() {
        return new LinkedHashSet<Class>(data.keySet());
    }

    public static final class Builder {
        private long schemaVersion;
        private RealmMigration migration;

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(schemaVersion, migration);
        }
    }
}
