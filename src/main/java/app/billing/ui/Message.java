/*
 * Sealed event type whose only implementations are TextMessage and ResIdMessage.
 */
package app.billing.ui;

public sealed interface Message extends app.ultra.UltraEvent permits TextMessage, ResIdMessage {
}
