/*
 * Marker interface with no members, implemented by notice types such as Notice.
 */
package app.login;

public interface NoticeEvent {
}
