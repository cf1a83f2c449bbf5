/*
 * XApi reads username, password and portalUrl for each request; AppPreferences keeps this object
 * as Gson JSON.
 */
package com.brabetor.core.data

import io.realm.RealmObject

/** The signed-in portal account. */
open class UserInfo : RealmObject() {
    var username: String = ""

    var password: String = ""

    var status: String? = null

    var name: String? = null

    var portalUrl: String = ""
}
