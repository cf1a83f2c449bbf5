package com.brabetor.api.model

import com.google.gson.annotations.SerializedName

/** The panel's settings for the app. */
class Config {
    @SerializedName("portal_url")
    var portalUrl: String? = null

    @SerializedName("support_email")
    var supportEmail: String? = null

    var message: String? = null
}
