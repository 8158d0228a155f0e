/*
 * Keeps composable lambdas for a profile screen as properties of a singleton object, so each
 * lambda is created once and every caller shares that same instance. accountSection takes no
 * receiver and builds one titled section holding two menu rows. helpItems and footer use
 * receivers, so callers must invoke them inside a matching scope: a column for helpItems, and a
 * lazy list item for footer. The three blocks share only their styling conventions, such as the
 * inset divider used between rows.
 */
package com.solsatia.app.presentation.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.PersonOutline
import androidx.compose.material.icons.filled.StarRate
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ProfileScreenSingletons {

    /**
     * Draws the whole account section.
     */
    internal val accountSection: @Composable () -> Unit = @Composable {
        // ProfileSection gets the heading text plus an items lambda, and the rows and their
        // divider are emitted inside that lambda.
        ProfileSection(
            title = "Akaunti Yangu",
            items = {
                ModernProfileMenuItem(
                    icon = Icons.Default.PersonOutline,
                    title = "Taarifa za Bili",
                    subtitle = "Badilisha jina na taarifa zako",
                    accentColor = Color(0xFF8B5CF6),
                    onClick = {}
                )
                HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), color = Color.White.copy(alpha = 0.05f))
                ModernProfileMenuItem(
                    icon = Icons.Default.CreditCard,
                    title = "Historia ya Malipo",
                    subtitle = "Angalia miamala iliyopita",
                    accentColor = Color(0xFF3B82F6),
                    onClick = {}
                )
            }
        )
    }

    /**
     * The ColumnScope receiver means this block compiles only when called inside a Column-like
     * scope, where the two rows stack vertically.
     */
    internal val helpItems: @Composable (ColumnScope.() -> Unit) = @Composable {
        ModernProfileMenuItem(
            icon = Icons.AutoMirrored.Filled.HelpOutline,
            title = "Maelezo ya App",
            subtitle = "Version 1.0.4 (Build 2026)",
            accentColor = Color(0xFFFF9800),
            onClick = {}
        )
        // This is the same inset, 5%-alpha white divider as in accountSection, written out
        // separately, so a style change must be made in both places.
        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), color = Color.White.copy(alpha = 0.05f))
        ModernProfileMenuItem(
            icon = Icons.Default.StarRate,
            title = "Tupatie Nyota",
            subtitle = "Tupe feedback Play Store",
            accentColor = Color(0xFFE91E63),
            onClick = {}
        )
    }

    /**
     * The LazyItemScope receiver ties this footer to an item block of a lazy list, so it cannot be
     * called from a plain Column.
     */
    internal val footer: @Composable LazyItemScope.() -> Unit = @Composable {
        Spacer(modifier = Modifier.height(32.dp))
        // TextAlign.Center only has visible effect because fillMaxWidth gives the text box the
        // full width to center within.
        Text(
            text = "PIXTV MAX • PREMIUM STREAMING",
            color = Color.Gray,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
            letterSpacing = 2.sp,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
