package reporting

/**
 * Reports an intro story to onViewed (the analytics call) each time it is displayed.
 */
class TextSource(@JvmField val onViewed: Function1<*, Unit>) {
    @Suppress("UNCHECKED_CAST")
    fun report(story: Any) {
        (onViewed as (Any) -> Unit).invoke(story)
    }
}
