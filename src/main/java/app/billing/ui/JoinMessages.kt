package app.billing.ui

/**
 * The join screen's names for the two kinds of Message: literal text and a string resource.
 */
typealias TextError = TextMessage

typealias ResourceError = ResIdMessage
