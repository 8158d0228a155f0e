/*
 * Turns a list index into the key computed for the item at that position.
 */
package com.solsatia.app.presentation.ui.screens

internal class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
