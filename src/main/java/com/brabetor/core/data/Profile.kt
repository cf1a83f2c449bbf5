/*
 * Realm record unique by key, holding a name and nullable userName, password and portalUrl.
 */
package com.brabetor.core.data

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Profile : RealmObject() {
    @PrimaryKey
    var key: String = ""

    var name: String = ""

    var userName: String? = null

    var password: String? = null

    var portalUrl: String? = null
}
