/*
 * Brings up the desktop application on the calling thread. It names and creates the SWT display,
 * refuses to start without an app home directory, and starts tool lookup in the background. It
 * then builds the main window, applies license and telemetry settings, wires the controller and
 * schema service to the window, and runs the SWT event loop until the main shell is disposed. The
 * display, window and controller live in static fields, so a second call to main would overwrite
 * them. A Throwable from the loop or the shutdown hooks is appended to a log file in the app home
 * directory, after which the controller and display are disposed.
 */
package eldanex.mongodb.app;

import com.google.common.base.Strings;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Security;
import java.util.Date;
import java.util.stream.Stream;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.pmw.tinylog.Logger;

import t3.eldanex.actions.AppWindow;
import t3.schema.api.SchemaController;
import t3.schema.ui.SchemaAnalysisService;
import app.utils.NamedThread;
import app.utils.Platform;
import app.utils.StudioApp;
import t3.utils.executable.AppSettings;
import t3.utils.executable.Executable;
import t3.utils.executable.ExecutableException;
import t3.utils.executable.ExecutableVersion;
import t3.utils.gui.GuiSupport;
import t3.utils.telemetry.Telemetry;

public class AppBootstrap {
    /**
     * Created in main after the window and license setup, and disposed after the event loop ends.
     */
    private static AppController appController;
    private static AppWindow mainShell;
    /**
     * Created only after the app name is set, and disposed last in main.
     */
    private static Display display;

    static {
        // Runs when the class loads, so the Bouncy Castle JCE provider is registered before main
        // starts.
        Security.addProvider(new BouncyCastleProvider());
    }

    public static void main(String[] unused) {
        StudioApp.loadExtraProperties();
        // SWT takes the application name when a Display is created, so it is set before the new
        // Display below. Windows gets a fixed identifier and other platforms get the app name.
        if (Platform.isWindows()) {
            Display.setAppName("AcmeLabs.NimbusDesk");
        } else {
            Display.setAppName(StudioApp.getName());
        }
        display = new Display();
        logDpi(display);
        String str = null;
        // A null home app directory stops startup. The message names the most specific cause
        // found: either a missing user.home property or the settings directory under it. The
        // process exits with status 1 once the dialog is closed.
        if (null == StudioApp.getHomeAppDirectory()) {
            if (System.getProperty("user.home") == null) {
                str = "Nimbus Desk cannot determine the user's home directory.\n\n";
            } else {
                Path path = Paths.get(System.getProperty("user.home"), ".nimbusdesk");
                if (path != null) {
                    str = StudioApp.getName() + " cannot access directory '" + path
                            .toAbsolutePath() + "'\n\n";
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StudioApp.getName());
                    sb.append(" cannot access your home directory.\n\n");
                    str = sb.toString();
                }
            }
            String message = str + StudioApp.getName()
                    + " needs read/write access to this directory to store its user settings.";
            // No parent shell exists yet, so the dialog is opened without one, and it blocks until
            // dismissed.
            MessageDialog.openError(null, "Nimbus Desk - Failure", message);
            System.exit(1);
        }
        // Started before the window is built, so the tool lookups run off the UI thread while the
        // window is created.
        initToolPaths();
        GuiSupport.init();
        mainShell = AppWindow.create(display);
        // Runs after the window exists and before the controller is created. It reads and may save
        // AppSettings, which must already be initialised when main is called.
        initLicense();
        appController = new AppController();
        appController.attachWindow(mainShell);
        appController.reloadData();
        Telemetry.INSTANCE.setAppController(appController);
        SchemaController schemaController = new SchemaAnalysisService(appController.getConnection());
        // The callback lets the schema service rebuild the stats menu on the main shell whenever
        // it chooses to call it.
        schemaController.setMenuUpdater( () -> mainShell.applyStatsMenu(mainShell.getShell()));
        mainShell.setSchemaController(schemaController);
        Logger.info("DPI resolution:  " + Display.getDefault().getDPI().y);
        mainShell.open();
        try {
            // Dispatches pending events and sleeps while the queue is empty, until the main shell
            // is disposed.
            while (!mainShell.getShell().isDisposed()) {
                if (!display.readAndDispatch()) {
                    display.sleep();
                }
            }
            // Shutdown hooks run only when the loop ends normally; a Throwable skips them and goes
            // to the handler below.
            StudioApp.runShutdownHooks();
        } catch (Throwable error) {
            // If the log file path is null, the process exits at once with status 0 and skips the
            // disposal at the end of main.
            Path homeAppFile = StudioApp.getHomeAppFile("global_exception.log");
            if (homeAppFile == null) {
                System.err.println("Couldn't create shared path");
                System.exit(0);
            }
            String version = StudioApp.getLicenseMetadata().getVersion();
            // The FileWriter is opened in append mode, so each error adds an entry holding the
            // version, the current time, the message and one stack frame per line.
            try (PrintWriter printWriter = new PrintWriter(
                    new BufferedWriter(new FileWriter(homeAppFile.toFile(), true)))) {
                printWriter.println("Nimbus Desk version: " + version);
                printWriter.println(new Date().toString());
                printWriter.println(error.getMessage());
                for (StackTraceElement element : error.getStackTrace()) {
                    printWriter.println(element.toString());
                }
            } catch (Throwable writeError) {
                // A write failure is only reported on stderr, so the debug log attempt below still
                // runs.
                System.err.println("Failed to write to global exception log");
            }
            try {
                Logger.debug(error, "Global exception occurred.", new Object[0]);
            } catch (Throwable logError) {
                System.err.println("Unable to log (debug) global exception.");
            }
        }
        // Reached both after a normal loop exit and after a logged Throwable; the controller is
        // disposed before the display.
        appController.dispose();
        display.dispose();
    }

    /**
     * Sends the license type name and version to telemetry, resets license state for a
     * non-commercial license, stores an app version key when none is saved, and then starts
     * telemetry.
     */
    private static void initLicense() {
        String str = StudioApp.getEffectiveLicense().accept(new LicenseTypeNameVisitor());
        Telemetry.INSTANCE.setAppVersion(StudioApp.getLicenseMetadata().getVersion());
        Telemetry.INSTANCE.setLicenseType(str);
        if ("NON_COMMERCIAL".equals(str)) {
            StudioApp.resetLicenseState();
        }
        // The key is written only when it is null or empty. An edition full name X with version
        // 1.2 gives "X$1.2", and the settings are saved at once.
        if (Strings.nullToEmpty(AppSettings.getInstance().getAppVersionKey()).isEmpty()) {
            AppSettings.getInstance()
                       .setAppVersionKey(StudioApp.getEffectiveLicense().getEdition().getFullAppName()
                               + "$" + StudioApp.getLicenseMetadata().getVersion());
            AppSettings.getInstance().save();
        }
        // Started last, after the version, the license type and the controller have all been set
        // on it.
        Telemetry.INSTANCE.run();
    }

    private static void initToolPaths() {
        // For mongo, mongodump and mongorestore in turn, Executable.find is tried first, and
        // Executable.resolve with automatic version selection is tried if it throws. Return values
        // are discarded, and a failed resolve leaves that tool unresolved without any report.
        new NamedThread(() -> {
            Stream.of(new String[]{"mongo", "mongodump", "mongorestore"}).forEach(cmd -> {
                try {
                    Executable.find(cmd).getPath();
                } catch (ExecutableException | NullPointerException e) {
                    try {
                        Executable.resolve(cmd, ExecutableVersion.AUTO).getPath();
                    } catch (ExecutableException e2) {
                        // the tool stays unresolved
                    }
                }
            });
        }, "Runner::initToolExecutablePaths").start();
    }

    /**
     * Logs the horizontal and vertical DPI at debug level; a null display is ignored.
     */
    private static void logDpi(Display display) {
        if (display == null) {
            return;
        }
        Point dpi = display.getDPI();
        Logger.debug(String.format("DPI: %d %d", dpi.x, dpi.y));
    }

    /**
     * Returns null until main has created the window.
     */
    public static AppWindow getMainShell() {
        return mainShell;
    }
}
