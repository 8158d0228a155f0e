package com.solsatia.app.presentation.ui.screens

import com.solsatia.app.domain.model.Channel

// Maps an item index to the content type of the channel at that index.
internal class ChannelContentTypeLambda(
    private val contentType: (Channel) -> Any?,
    private val items: List<Channel>
) : Function1<Int, Any?> {
  /**
   * Throws on an index past items, so both must hold the same list.
   */
  override fun invoke(index: Int): Any? = contentType(items[index])
}
