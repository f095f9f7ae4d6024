package app.icons;

public interface Marker {
}
