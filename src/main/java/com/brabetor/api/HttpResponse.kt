package com.brabetor.api

/** One answer of the panel, as the native library `panel` builds it. */
class HttpResponse(val status: Int, val body: String)
