/*
 * Contracts between the view models and the data sources. All of them are suspend functions so
 * implementations can do I/O, and failures arrive as exceptions rather than as error values.
 */
package com.solsatia.app.domain.repository

import com.solsatia.app.domain.model.Banner
import com.solsatia.app.domain.model.Category
import com.solsatia.app.domain.model.Channel
import com.solsatia.app.domain.model.Plan
import com.solsatia.app.domain.model.TrialStatus
import com.solsatia.app.presentation.ui.screens.ScheduleItem

interface ContentRepository {
    suspend fun getBanners(): List<Banner>
    suspend fun getCategories(): List<Category>
    suspend fun getChannels(): List<Channel>
    suspend fun getSchedules(): List<ScheduleItem>
    suspend fun isMaintenance(): Boolean
    suspend fun getPlans(): List<Plan>
}

interface StreamRepository {
    /** The stream's URL, or null when the backend refuses it (the trial is over). */
    suspend fun getStreamUrl(channelId: String, deviceId: String): String?
    suspend fun getTrialStatus(deviceId: String): TrialStatus
    /**
     * Reports watched seconds and returns the resulting trial status, which PlayerViewModel checks
     * to decide whether playback stops.
     */
    suspend fun trackTrialWatch(deviceId: String, seconds: Int): TrialStatus
}

interface DeviceRepository {
    suspend fun getDeviceId(): String
}

interface PaymentRepository {
    /**
     * Returns the backend's status text, which PaymentViewModel shows to the user.
     */
    suspend fun pay(deviceId: String, planId: String, phone: String): String
}
