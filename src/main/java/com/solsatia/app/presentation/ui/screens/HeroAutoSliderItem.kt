/*
 * Wraps the hero slider as a lazy-list item. The constructor captures banners, channels and both
 * navigation callbacks, and invoke hands them unchanged to HeroAutoSlider.
 */
package com.solsatia.app.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.solsatia.app.domain.model.Banner
import com.solsatia.app.domain.model.Channel

internal class HeroAutoSliderItem(
    private val banners: List<Banner>,
    private val channels: List<Channel>,
    private val onNavigateToPlayer: (String) -> Unit,
    private val onNavigateToSchedules: () -> Unit
) {
    /**
     * Takes no index, so it suits a single item rather than an indexed block.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        HeroAutoSlider(
            banners = banners,
            channels = channels,
            onNavigateToPlayer = onNavigateToPlayer,
            onNavigateToSchedules = onNavigateToSchedules
        )
    }
}
