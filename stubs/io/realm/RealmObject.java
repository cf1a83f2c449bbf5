// A small in-memory stand-in for Realm, whose native core can't run here: a stored object knows its row.
package io.realm;

import java.util.Map;

public abstract class RealmObject {
    // transient, so neither Gson nor the stand-in's copies take them
    transient Map<Object, RealmObject> realmRows;
    transient Object realmKey;

    /** Whether this object is still in the store. */
    public final boolean isValid() {
        return realmRows != null && realmRows.get(realmKey) == this;
    }

    public final void deleteFromRealm() {
        realmRows.remove(realmKey);
    }
}
