package com.brabetor.core.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/** A series' seasons and episodes, as the portal's get_series_info sends them. */
class SeriesInfo {
    var seasons: List<Season> = emptyList()

    /** The episodes by season number */
    var episodes: Map<String, List<Episode>> = emptyMap()

    class Season {
        @SerializedName("season_number")
        var seasonNumber: Int = 0

        var name: String = ""

        @SerializedName("episode_count")
        var episodeCount: Int = 0
    }

    class Episode {
        var id: String = ""

        @SerializedName("episode_num")
        var episodeNum: Int = 0

        var title: String = ""

        @SerializedName("container_extension")
        var containerExtension: String = ""

        var season: Int = 0
    }

    /** Portals send an object instead of the list when a series has no seasons. */
    class SeasonDeserializer : JsonDeserializer<List<Season>> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): List<Season> =
            if (json.isJsonArray) json.asJsonArray.map { context.deserialize<Season>(it, Season::class.java) } else emptyList()
    }

    /** Portals send a list of seasons' episodes instead of the map when seasons are numbered from 1. */
    class EpisodeDeserializer : JsonDeserializer<Map<String, List<Episode>>> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Map<String, List<Episode>> {
            val seasons = if (json.isJsonArray) json.asJsonArray.mapIndexed { index, it -> (index + 1).toString() to it }
            else json.asJsonObject.entrySet().map { it.key to it.value }
            return seasons.associate { (season, list) ->
                season to list.asJsonArray.map { context.deserialize<Episode>(it, Episode::class.java) }
            }
        }
    }
}
