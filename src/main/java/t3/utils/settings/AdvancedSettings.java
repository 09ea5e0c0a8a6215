package t3.utils.settings;

/**
 * The advanced part of a stored legacy SQL connection profile, handed on to the connection info.
 */
public class AdvancedSettings {
}
