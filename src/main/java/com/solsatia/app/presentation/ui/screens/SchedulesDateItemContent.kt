/*
 * Draws one date from a list, marked as selected when its day of month equals that of the shared
 * selectedDate state (5 March matches 5 April), and hands ModernDateItem a SelectDateAction built
 * from the date and that state.
 */
package com.solsatia.app.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class SchedulesDateItemContent(
    private val items: List<Date>,
    private val selectedDate: MutableState<Date>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val date = items[index]
        // Only the day of the month is compared
        val isSelected = SimpleDateFormat("dd", Locale.getDefault()).format(date) ==
            SimpleDateFormat("dd", Locale.getDefault()).format(selectedDate.value)
        // Keyed on date, so recompositions reuse one action until this slot shows another date.
        val onClick = remember(date) {
            SelectDateAction(date, selectedDate)
        }
        ModernDateItem(date, isSelected, onClick)
    }
}
