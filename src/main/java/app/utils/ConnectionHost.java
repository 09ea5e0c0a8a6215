package app.utils;

/** A documents view that works on a connection. */
public interface ConnectionHost {
}
