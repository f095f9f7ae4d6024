/*
 * Single-method interface that takes a stack trace array and returns a filtered one.
 */
package app.trace;

public interface StackTraceFilter {

	public abstract StackTraceElement[] filter(StackTraceElement[] inputRecord);

}
