/*
 * Records the list and detail composables handed to the scope functions, so they can be read after
 * a block has run on this scope.
 */
package com.ralnoren.ucaas.common.presentationlogic.utility

import androidx.compose.runtime.Composable

class TwoPaneScopeImpl<T>(
    val items: List<T>
) : TwoPaneScope<T> {
    /**
     * Both defaults draw nothing until a lambda is supplied, and the private setters mean only the
     * scope functions replace them.
     */
    override var list: @Composable (List: List<T>, (T) -> Unit) -> Unit = { _, _ -> }
        private set
    override var detail: @Composable (item: T) -> Unit = {}
        private set

    @Composable
    override fun List(list: @Composable (items: List<T>, select: (T) -> Unit) -> Unit) {
        // A later call overwrites the stored lambda, so the last one wins.
        this.list = list
    }

    @Composable
    override fun Detail(detail: @Composable (item: T) -> Unit) {
        this.detail = detail
    }
}
