/*
 * Empty final class with no members or behavior.
 */
package app.imagecache;

public final class ImageCacheUtils {}
