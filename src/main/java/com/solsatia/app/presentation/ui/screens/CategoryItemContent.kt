/*
 * Renders one home-screen category row for a lazy-list index. It takes the category at that index,
 * asks HomeViewModel for its channels, and wires channel clicks and "see more" clicks to the
 * navigation callbacks.
 */
package com.solsatia.app.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.solsatia.app.domain.model.Category
import com.solsatia.app.domain.model.Channel

internal class CategoryItemContent(
    private val items: List<Category>,
    private val viewModel: HomeViewModel,
    private val onNavigateToPlayer: (String) -> Unit,
    private val onNavigateToCategory: (String, String) -> Unit
) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    val category = items[index]
    val channels = viewModel.getChannelsByCategory(category.id)
    // When a category has no channels, nothing is emitted for this index.
    if (channels.isNotEmpty()) {
      ModernCategoryRow(
        category = category,
        channels = channels,
        onChannelClick = { channel -> onNavigateToPlayer(channel.id) },
        onSeeMoreClick = { onNavigateToCategory(category.id, category.name) }
      )
    }
  }
}
