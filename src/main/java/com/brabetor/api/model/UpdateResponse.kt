package com.brabetor.api.model

/** The panel's newest release of an app; empty when the app is current. */
class UpdateResponse {
    var version: Int = 0

    /** Where the release's package is downloaded from */
    var url: String? = null
}
