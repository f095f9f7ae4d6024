package app.ultra;

/**
 * Marker type for the data an Ultra call answers with.
 */
public interface ResultData {
}
