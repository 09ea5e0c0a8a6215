package app.utils;

/**
 * The proxy part of a stored legacy SQL connection profile, handed on to the connection info.
 */
public class ProxySettings {
}
