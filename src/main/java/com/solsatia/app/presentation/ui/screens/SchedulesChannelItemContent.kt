/*
 * Draws the schedule at a given index as a ModernScheduleCard, passing along the channel click
 * callback.
 */
package com.solsatia.app.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class SchedulesChannelItemContent(
    private val items: List<ScheduleItem>,
    private val onChannelClick: (ScheduleItem) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        ModernScheduleCard(items[index], onChannelClick)
    }
}
