/*
 * Holds the home screen state as one of three cases: loading, with an optional refresh flag;
 * loaded content; or an error message.
 */
package com.solsatia.app.presentation.ui.screens

import com.solsatia.app.domain.model.Banner
import com.solsatia.app.domain.model.Category
import com.solsatia.app.domain.model.Channel

sealed class HomeUiState {
    data class Loading(val isRefreshing: Boolean = false) : HomeUiState()
    /**
     * schedules may be omitted, since it defaults to an empty list.
     */
    data class Success(
        val banners: List<Banner>,
        val categories: List<Category>,
        val channels: List<Channel>,
        val maintenance: Boolean,
        val schedules: List<ScheduleItem> = emptyList(),
    ) : HomeUiState()
    data class Error(val message: String) : HomeUiState()
}
