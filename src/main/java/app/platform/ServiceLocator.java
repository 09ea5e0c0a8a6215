/*
 * Keeps one global instance of each platform service in static fields. The static initialiser
 * fills them with the defaults, the setters swap in replacements, and reset restores the defaults.
 */
package app.platform;

/**
 * The ServiceLocator holds the platform services. The default services are created by reset() and can be replaced
 * through the setters.
 */
public class ServiceLocator {
    private static SystemInfo systemInfo;
    private static FileSystem fileSystem;
    private static ResourceReader resourceReader;

    static {
        // Runs when the class initialises, so the getters return the defaults before any setter is
        // called.
        reset();
    }

    public static SystemInfo getSystemInfo() {
        return systemInfo;
    }

    public static FileSystem getFileSystem() {
        return fileSystem;
    }

    public static ResourceReader getResourceReader() {
        return resourceReader;
    }

    /**
     * Replaces the service for all callers until the next reset. Passing null makes the getter
     * return null.
     */
    public static void setSystemInfo(SystemInfo systemInfo) {
        ServiceLocator.systemInfo = systemInfo;
    }

    public static void setFileSystem(FileSystem fileSystem) {
        ServiceLocator.fileSystem = fileSystem;
    }

    public static void setResourceReader(ResourceReader resourceReader) {
        ServiceLocator.resourceReader = resourceReader;
    }

    /**
     * Creates new default instances each time, discarding any replacements.
     */
    public static void reset() {
        ServiceLocator.systemInfo = new DefaultSystemInfo();
        ServiceLocator.fileSystem = new DefaultFileSystem();
        ServiceLocator.resourceReader = new DefaultResourceReader();
    }
}
