// A small in-memory stand-in for Realm, whose native core can't run here: Realm's static setup (init, setDefaultConfiguration).
package io.realm;

import android.content.Context;

public final class n0_2 {
    static v0_2 defaultConfiguration;

    private n0_2() {
    }

    /** Realm.init: sets a default configuration (schema version 0, no migration). */
    public static void M0(Context context) {
        defaultConfiguration = new v0_2.a_2().a();
    }

    /** Realm.setDefaultConfiguration: getDefaultInstance opens Realms on it, sharing its store. */
    public static void Q0(v0_2 configuration) {
        defaultConfiguration = configuration;
    }
}
