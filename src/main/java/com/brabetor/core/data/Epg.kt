package com.brabetor.core.data

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** One programme of the XMLTV guide; times are epoch milliseconds. */
open class Epg : RealmObject() {
    @PrimaryKey
    var id: Int = 0

    var channelId: String = ""

    var startTimestamp: Long = 0

    var stopTimestamp: Long = 0

    var title: String = ""

    var description: String = ""

    var jobId: Int = 0

    var channels: MutableList<Stream>? = null
}
