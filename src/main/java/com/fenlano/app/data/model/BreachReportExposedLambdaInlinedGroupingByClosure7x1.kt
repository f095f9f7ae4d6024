package com.fenlano.app.data.model

/** Groups each string of [source] under itself as the key. */
class BreachReportExposedLambdaInlinedGroupingByClosure7x1(private val source: Iterable<String>) : Grouping<String, String> {
    override fun keyOf(element: String) = element
    override fun sourceIterator() = source.iterator()
}
