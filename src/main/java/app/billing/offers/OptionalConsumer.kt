package app.billing.offers

import java.util.function.Consumer

/**
 * Hands the value of an Optional to a one-argument callback (variant 1: the menu's update check,
 * run only when an update checker is present).
 */
class OptionalConsumer(val callback: (Any?) -> Any?, val variant: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        callback(value)
    }
}
