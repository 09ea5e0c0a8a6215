/*
 * Process entry point that configures logging, records the installation date and initialises
 * settings. It then runs the startup wizard on a short-lived display and hands control to
 * AppBootstrap.main. The wizard's display is disposed before AppBootstrap creates its own. A
 * cancelled wizard or any exception inside it ends the process with status -1, so the main window
 * opens only after the wizard succeeds.
 */
package eldanex.mongodb.app;

import com.google.common.base.Strings;

import java.nio.file.Path;
import java.util.Arrays;

import org.eclipse.swt.widgets.Display;
import org.pmw.tinylog.Configurator;
import org.pmw.tinylog.Level;
import org.pmw.tinylog.Logger;
import org.pmw.tinylog.labelers.CountLabeler;
import org.pmw.tinylog.policies.SizePolicy;
import org.pmw.tinylog.writers.ConsoleWriter;
import org.pmw.tinylog.writers.RollingFileWriter;

import app.common.license.LicenseManager;
import t3.eldanex.license.ui.StartupWizard;
import app.utils.StudioApp;
import t3.utils.executable.AppSettings;

public class Studio3TApp {

    public static void main( final String[] args ) {
        // Set before any Display exists, so SWT does not scale the UI automatically.
        System.setProperty( "swt.autoScale", "false" );
        // Configured first, so every later startup step can log to the file.
        configureLogging();
        StudioApp.storeInstallationDate();
        AppSettings.init();
        runSetupWizard();
        // The flag must match an argument exactly. The dump is logged at info level, so it is
        // written only when the active level allows it; the default WARNING level does not.
        if ( Arrays.stream( args ).anyMatch(x -> x.equals("--log-licenses") ) ) {
            Logger.info( LicenseManager.dumpLicenses() );
        }
        AppBootstrap.main( args );
    }

    private static void runSetupWizard() {
        Display display = new Display();
        try {
            StartupWizard wizard = new StartupWizard();
            // A false result from open() exits with -1 before licenses are refreshed.
            if ( !wizard.open() ) {
                System.exit( -1 );
            }
            StudioApp.refreshLicenses();
        } catch ( Exception e ) {
            Logger.error( e, "Unexpected exception while running setup wizard." );
            System.exit( -1 );
        } finally {
            display.dispose();
        }
    }

    public static void configureLogging() {
        Path logFile = StudioApp.getHomeAppFile( "log.txt" );
        // Without a log file no writer is configured, and the error goes through tinylog's current
        // setup.
        if ( logFile == null ) {
            Logger.error( "Unable to configure logging." );
            return;
        }
        // Each branch writes to log.txt in the app home directory, rolls at 1 << 22 = 4,194,304
        // bytes and keeps 10 files. The console property only has to be present; it forces DEBUG
        // and adds console output.
        if ( System.getProperties().containsKey( "3t.logToConsole" ) ) {
            Configurator.defaultConfig()
                        .writer( new RollingFileWriter( logFile.toString(),
                                                        10,
                                                        new CountLabeler(),
                                                        new SizePolicy( 1 << 22 ) ) )
                        .addWriter( new ConsoleWriter() )
                        .level( Level.DEBUG ).activate();
        } else {
            // A non-empty level name is upper-cased, so "debug" selects DEBUG. A name that is not
            // a Level constant makes Level.valueOf throw IllegalArgumentException, and an empty
            // value falls through to WARNING.
            if ( System.getProperties().containsKey( "3t.logLevel" ) && !Strings.isNullOrEmpty( System.getProperty( "3t.logLevel" ))) {
                Configurator.defaultConfig()
                            .writer( new RollingFileWriter( logFile.toString(),
                                                            10,
                                                            new CountLabeler(),
                                                            new SizePolicy( 1 << 22 ) ) )
                            .level( Level.valueOf( System.getProperty( "3t.logLevel" ).toUpperCase(  ) ) ).activate();
            } else {
                Configurator.defaultConfig()
                            .writer( new RollingFileWriter( logFile.toString(),
                                                            10,
                                                            new CountLabeler(),
                                                            new SizePolicy( 1 << 22 ) ) )
                            .level( Level.WARNING ).activate();
            }
        }
    }

}
