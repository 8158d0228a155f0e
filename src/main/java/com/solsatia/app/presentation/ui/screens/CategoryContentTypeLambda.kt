package com.solsatia.app.presentation.ui.screens

import com.solsatia.app.domain.model.Category

// Maps an item index to the content type of the category at that index.
internal class CategoryContentTypeLambda(
    private val contentType: (Category) -> Any?,
    private val items: List<Category>
) : Function1<Int, Any?> {
  /**
   * Throws on an index past items, so both must hold the same list.
   */
  override fun invoke(index: Int): Any? = contentType(items[index])
}
