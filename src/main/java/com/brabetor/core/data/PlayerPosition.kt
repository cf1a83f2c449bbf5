/*
 * Realm record of a position and a percent for one url; url is the primary key, so there is at
 * most one record per url.
 */
package com.brabetor.core.data

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PlayerPosition() : RealmObject() {
    @PrimaryKey
    var url: String = ""

    var position: Long = 0

    var percent: Int = 0

    /**
     * Realm needs the no-argument constructor; this one fills all three fields.
     */
    constructor(url: String, position: Long, percent: Int) : this() {
        this.url = url
        this.position = position
        this.percent = percent
    }
}
