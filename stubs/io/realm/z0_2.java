// A small in-memory stand-in for Realm, whose native core can't run here: RealmMigration, the schema upgrade.
package io.realm;

public interface z0_2 {
    void a(n_2 realm, long oldVersion, long newVersion);
}
