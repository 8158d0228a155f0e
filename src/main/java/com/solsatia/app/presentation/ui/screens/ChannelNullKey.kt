package com.solsatia.app.presentation.ui.screens

import com.solsatia.app.domain.model.Channel

// Default item key/content type: no key for any channel.
internal object ChannelNullKey : Function1<Channel, Nothing?> {
  /**
   * A null key lets the lazy list fall back to its default, position-based key.
   */
  override fun invoke(channel: Channel): Nothing? = null
}
