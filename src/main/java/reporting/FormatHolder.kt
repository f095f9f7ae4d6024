package reporting

/**
 * Reports each intro story to onViewed (the analytics call) the first time it is shown on the
 * screen that holds it; reported keeps the stories already sent.
 */
class FormatHolder(@JvmField val onViewed: Function1<*, Unit>) {
    @JvmField val reported: MutableSet<Any> = HashSet()
}
