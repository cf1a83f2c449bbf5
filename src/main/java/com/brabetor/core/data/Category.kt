package com.brabetor.core.data

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Category() : RealmObject() {
    @PrimaryKey
    @SerializedName("category_id")
    var categoryId: Int = 0

    @SerializedName("category_name")
    var name: String = ""

    @SerializedName("parent_id")
    var parentId: Int = 0

    /** Kept only on this device; the portal never sends it. */
    var locked: Boolean = false

    /** "live", "movie" or "series" */
    var type: String = ""

    /** The position in the portal's list; the synthetic entries come first. */
    var order: Int = 0

    constructor(categoryId: Int, name: String, parentId: Int, locked: Boolean, type: String, order: Int) : this() {
        this.categoryId = categoryId
        this.name = name
        this.parentId = parentId
        this.locked = locked
        this.type = type
        this.order = order
    }
}
