/*
 * Immutable value types passed from the repositories to the screens; equality by field is what
 * PaymentScreen uses to mark the selected plan.
 */
package com.solsatia.app.domain.model

data class Banner(val title: String, val channelId: String)

data class Category(val id: String, val name: String)

data class Channel(val id: String, val name: String, val categoryId: String)

data class Plan(val id: String, val name: String, val price: Int)

data class TrialStatus(val subscribed: Boolean, val secondsLeft: Int)
