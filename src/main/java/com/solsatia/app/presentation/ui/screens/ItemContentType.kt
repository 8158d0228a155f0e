/*
 * Turns a list index into the content type of the item at that position.
 */
package com.solsatia.app.presentation.ui.screens

internal class ItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
