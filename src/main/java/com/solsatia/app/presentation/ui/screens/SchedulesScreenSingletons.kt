/*
 * Holds two small composable lambdas for a schedules screen in a singleton, so each is built once
 * and reused. backIcon takes no receiver and fits plain () -> Unit slots, while watchLiveLabel
 * needs a RowScope and fits only slots whose content runs in a Row.
 */
package com.solsatia.app.presentation.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object SchedulesScreenSingletons {

    internal val backIcon: @Composable () -> Unit = @Composable {
        // A null contentDescription leaves this icon unlabeled for accessibility services.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = Color.White)
    }

    internal val watchLiveLabel: @Composable (RowScope.() -> Unit) = @Composable {
        Text(
            "Watch Live",
            color = Color.Black,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
