package app.concurrent;

/**
 * An empty interface with no methods, usable as a type tag.
 */
public interface Marker {
}
