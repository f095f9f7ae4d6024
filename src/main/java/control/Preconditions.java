package control;

/**
 * A widget label: either literal text (widget.PlainLabel) or a string resource (widget.ResLabel).
 */
public abstract class Preconditions {
}
