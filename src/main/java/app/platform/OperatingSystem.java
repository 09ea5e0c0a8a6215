package app.platform;

/**
 * An enum describing the current operating system.
 */
public enum OperatingSystem {
    /**
     * getOperatingSystem in DefaultSystemInfo returns Unknown when none of the Mac, Windows or
     * Linux checks match.
     */
    Windows,
    Linux,
    Mac,
    Unknown
}
