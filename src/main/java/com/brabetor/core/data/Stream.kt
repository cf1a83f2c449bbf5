package com.brabetor.core.data

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** A live channel or a movie, as the portal's get_live_streams and get_vod_streams list it. */
open class Stream : RealmObject() {
    @PrimaryKey
    @SerializedName("stream_id")
    var streamId: Int = 0

    var num: Int = 0

    var name: String = ""

    /** "live" or "movie" */
    @SerializedName("stream_type")
    var streamType: String = ""

    @SerializedName("category_id")
    var categoryId: Int = 0

    /** 1 when the channel has a catch-up archive */
    @SerializedName("tv_archive")
    var tvArchive: Int = 0

    /** Epoch seconds at which the portal added it */
    var added: Long = 0

    var events: String? = null

    var isFavorite: Boolean = false

    companion object {
        /** The EPG window of the last live search. */
        var start: Long = 0
        var end: Long = 0
    }
}
