/*
 * Implements the domain repositories over plain HTTP and SharedPreferences. Every network call
 * goes through fetch, which runs on the IO dispatcher and parses a 200 body as JSON. It returns
 * null for 402 and throws IOException for any other status. Each content getter fetches the whole
 * content document again and reads one field, so each getter is a separate request. Calls that do
 * not expect a 402 use !!, so a 402 reaches their callers as a NullPointerException.
 */
package com.solsatia.app.data

import android.content.Context
import com.solsatia.app.domain.model.Banner
import com.solsatia.app.domain.model.Category
import com.solsatia.app.domain.model.Channel
import com.solsatia.app.domain.model.Plan
import com.solsatia.app.domain.model.TrialStatus
import com.solsatia.app.domain.repository.ContentRepository
import com.solsatia.app.domain.repository.DeviceRepository
import com.solsatia.app.domain.repository.PaymentRepository
import com.solsatia.app.domain.repository.StreamRepository
import com.solsatia.app.presentation.ui.screens.ScheduleItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID

/** Sends one request off the main thread; the JSON answer, or null when the backend answers 402. */
internal suspend fun fetch(url: String, method: String = "GET"): JSONObject? = withContext(Dispatchers.IO) {
    // The cast holds for http and https URLs, which is what the base URL is joined into.
    val connection = URL(url).openConnection() as HttpURLConnection
    connection.requestMethod = method
    try {
        // Reading responseCode is what sends the request.
        when (connection.responseCode) {
            HttpURLConnection.HTTP_OK -> JSONObject(connection.inputStream.bufferedReader().readText())
            HttpURLConnection.HTTP_PAYMENT_REQUIRED -> null
            else -> throw IOException("HTTP ${connection.responseCode}")
        }
    } finally {
        // The connection is disconnected on every path, including when the body is not valid JSON.
        connection.disconnect()
    }
}

class HttpContentRepository(private val baseUrl: String) : ContentRepository {
    private suspend fun content() = fetch("${baseUrl}content")!!

    private suspend fun list(name: String) =
        content().getJSONArray(name).let { array -> List(array.length()) { array.getJSONObject(it) } }

    override suspend fun getBanners() = list("banners").map { Banner(it.getString("title"), it.getString("channelId")) }
    override suspend fun getCategories() = list("categories").map { Category(it.getString("id"), it.getString("name")) }
    override suspend fun getChannels() =
        list("channels").map { Channel(it.getString("id"), it.getString("name"), it.getString("categoryId")) }
    override suspend fun getSchedules() = list("schedules").map {
        ScheduleItem(it.getString("channelId"), it.getString("channelName"), it.getString("title"), it.getLong("startTime"))
    }
    override suspend fun isMaintenance() = content().getBoolean("maintenance")
    override suspend fun getPlans() = list("plans").map { Plan(it.getString("id"), it.getString("name"), it.getInt("price")) }
}

class HttpStreamRepository(private val baseUrl: String) : StreamRepository {
    /**
     * Both trial calls parse their answer with this helper.
     */
    private fun JSONObject.toTrialStatus() = TrialStatus(getBoolean("subscribed"), getInt("secondsLeft"))

    override suspend fun getStreamUrl(channelId: String, deviceId: String) =
        fetch("${baseUrl}stream/$channelId?device=$deviceId")?.getString("url")
    override suspend fun getTrialStatus(deviceId: String) = fetch("${baseUrl}trial/$deviceId")!!.toTrialStatus()
    override suspend fun trackTrialWatch(deviceId: String, seconds: Int) =
        fetch("${baseUrl}trial/$deviceId?seconds=$seconds", "POST")!!.toTrialStatus()
}

class HttpPaymentRepository(private val baseUrl: String) : PaymentRepository {
    override suspend fun pay(deviceId: String, planId: String, phone: String) =
        fetch("${baseUrl}pay/$deviceId?plan=$planId&phone=${URLEncoder.encode(phone, "UTF-8")}", "POST")!!.getString("status")
}

/** A random id made on first use and kept in SharedPreferences. */
class PrefsDeviceRepository(context: Context) : DeviceRepository {
    private val prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE)

    /**
     * The first call creates a UUID and stores it with apply(), which writes in the background.
     * Later calls return the stored value.
     */
    override suspend fun getDeviceId(): String = prefs.getString("device_id", null)
        ?: UUID.randomUUID().toString().also { prefs.edit().putString("device_id", it).apply() }
}
