/*
 * Realm record of one series from the portal's list; series_id is its primary key, and Gson maps
 * the snake_case JSON names.
 */
package com.brabetor.core.data

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Series : RealmObject() {
    @PrimaryKey
    @SerializedName("series_id")
    var seriesId: Int = 0

    var name: String = ""

    @SerializedName("category_id")
    var categoryId: Int = 0

    /** Epoch seconds of the last change on the portal */
    @SerializedName("last_modified")
    var lastModified: Long = 0

    /**
     * Gson fills it only from a key named isFavorite; otherwise it stays false.
     */
    var isFavorite: Boolean = false
}
