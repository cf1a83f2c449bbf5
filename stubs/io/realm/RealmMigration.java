// A small in-memory stand-in for Realm, whose native core can't run here: RealmMigration, the schema upgrade.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
