/*
 * Common type of the states the approval screen renders, such as Sheet, AskCode and Notice.
 */
package app.device;

public interface ApprovalState {
}
