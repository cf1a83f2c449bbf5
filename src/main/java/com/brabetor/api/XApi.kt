package com.brabetor.api

import com.brabetor.core.common.Http
import com.brabetor.core.data.Category
import com.brabetor.core.data.Series
import com.brabetor.core.data.Stream
import com.brabetor.core.data.UserInfo
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import io.reactivex.Single

/**
 * The client of the user's Xtream portal: each call is one request to its player_api.php with the
 * user's credentials. A refused login (any answer but a list) or a failed request is an error.
 */
class XApi(private val user: UserInfo) {
    fun getLives(): Single<List<Category>> = list("get_live_categories", object : TypeToken<List<Category>>() {})

    fun getMoviesCategories(): Single<List<Category>> = list("get_vod_categories", object : TypeToken<List<Category>>() {})

    fun getSeriesCategories(): Single<List<Category>> = list("get_series_categories", object : TypeToken<List<Category>>() {})

    fun getLiveStreams(): Single<List<Stream>> = list("get_live_streams", object : TypeToken<List<Stream>>() {})

    fun getMovieStreams(): Single<List<Stream>> = list("get_vod_streams", object : TypeToken<List<Stream>>() {})

    fun getAllSeries(): Single<List<Series>> = list("get_series", object : TypeToken<List<Series>>() {})

    private fun <T> list(action: String, type: TypeToken<List<T>>): Single<List<T>> = Single.fromCallable {
        val query = mapOf("username" to user.username, "password" to user.password, "action" to action)
        val body = Http.get(user.portalUrl, "player_api.php", query, 10L).use { it.body?.string().orEmpty() }
        val json = JsonParser.parseString(body)
        if (!json.isJsonArray) throw IllegalStateException("Login refused: $body")
        Gson().fromJson<List<T>>(json, type.type)
    }
}
