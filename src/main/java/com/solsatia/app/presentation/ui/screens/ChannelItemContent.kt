package com.solsatia.app.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.solsatia.app.domain.model.Channel

internal class ChannelItemContent(
    private val items: List<Channel>,
    private val onChannelClick: (Channel) -> Unit
) {
  @Composable
  operator fun invoke(p1: LazyItemScope, p2: Int) {
    // The scope receiver is unused. p2 must be a valid index into items, or this throws.
    val channel = items[p2]
    ModernChannelCard(
      channel = channel,
      onClick = onChannelClick
    )
  }
}
