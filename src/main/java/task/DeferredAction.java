package task;

/**
 * Work that a listener runs later, either directly (a click) or posted to a view (a layout pass);
 * tasks.RestoreLayoutTask is one.
 */
public interface DeferredAction extends Runnable {
}
