package com.solsatia.app.presentation.ui.screens

import com.solsatia.app.domain.model.Category

// Maps an item index to the key of the category at that index.
internal class CategoryKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Category>
) : Function1<Int, Any> {
  /**
   * An index outside items throws, so items must match the list's item count.
   */
  override fun invoke(index: Int): Any = key(items[index])
}
