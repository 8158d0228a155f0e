/*
 * Thin wrappers that forward to StreamRepository unchanged; the operator invoke lets
 * PlayerViewModel call an instance like a function.
 */
package com.solsatia.app.domain.usecase

import com.solsatia.app.domain.repository.StreamRepository

class GetStreamSessionUseCase(private val streamRepository: StreamRepository) {
    suspend operator fun invoke(channelId: String, deviceId: String) =
        streamRepository.getStreamUrl(channelId, deviceId)
}

class TrackTrialWatchUseCase(private val streamRepository: StreamRepository) {
    suspend operator fun invoke(deviceId: String, seconds: Int) =
        streamRepository.trackTrialWatch(deviceId, seconds)
}
