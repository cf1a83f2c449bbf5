package com.brabetor.core.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/** A movie's details, as the portal's get_vod_info sends them. */
class VodInfo(val info: JsonObject, val movieData: JsonObject) {
    /** Portals send "info" as an empty list when they have no details. */
    class Desrializer : JsonDeserializer<VodInfo> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): VodInfo {
            fun part(name: String) = json.asJsonObject.get(name)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
            return VodInfo(part("info"), part("movie_data"))
        }
    }
}
