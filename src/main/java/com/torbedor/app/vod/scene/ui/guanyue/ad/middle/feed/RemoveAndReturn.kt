package com.torbedor.app.vod.scene.ui.guanyue.ad.middle.feed

/**
 * Removes from [list] every item [predicate] matches and returns those items, in list order.
 */
fun <T> removeAndReturn(list: MutableList<T>, predicate: (T) -> Boolean): List<T> {
    val removed = mutableListOf<T>()
    val iterator = list.iterator()
    while (iterator.hasNext()) {
        val item = iterator.next()
        if (predicate(item)) {
            removed.add(item)
            iterator.remove()
        }
    }
    return removed
}
