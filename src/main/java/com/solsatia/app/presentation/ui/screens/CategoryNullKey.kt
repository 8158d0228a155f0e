package com.solsatia.app.presentation.ui.screens

import com.solsatia.app.domain.model.Category

// Default item key/content type: no key for any category.
internal object CategoryNullKey : Function1<Category, Nothing?> {
  /**
   * A null key lets the lazy list fall back to its default, position-based key.
   */
  override fun invoke(category: Category): Nothing? = null
}
