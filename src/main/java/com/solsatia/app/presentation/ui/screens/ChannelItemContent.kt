package com.solsatia.app.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.solsatia.app.domain.model.Channel

internal class ChannelItemContent(
    private val items: List<Channel>,
    private val onChannelClick: (Channel) -> Unit
) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    // The scope receiver is unused. index must be a valid index into items, or this throws.
    val channel = items[index]
    ModernChannelCard(
      channel = channel,
      onClick = onChannelClick
    )
  }
}
