package t3.eldanex.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

import app.utils.gui.theming.Theme;
import eldanex.mongodb.app.AppController;
import t3.utils.executable.AppSettings;
import t3.utils.gui.GuiSupport;

/**
 * The main window comes up the way AppBootstrap builds it: window, controller attached, data
 * loaded, shell opened with its menu bar, toolbar and the Welcome tab.
 */
class MainWindowStartTest {

    @Test
    void mainWindowOpensWithMenusToolbarAndWelcomeTab() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("main-window-home").toString());
        Display display = Display.getDefault();
        GuiSupport.init();
        AppWindow window = AppWindow.create(display);
        AppController controller = new AppController();
        controller.attachWindow(window);
        controller.reloadData();
        // the connection manager would open modally at start; this test looks at the window alone
        AppSettings.getInstance().setShowConnectionManagerOnStartup(false);
        window.open();
        try {
            while (display.readAndDispatch()) {
                // let the shell lay itself out
            }
            assertTrue(window.getShell().isVisible());
            assertEquals("&File", window.getShell().getMenuBar().getItem(0).getText());
            assertTrue(window.toolBar.getItemCount() > 1);
            assertEquals("Welcome", window.tabFolder.getTabPane().getItem(0).getText());
        } finally {
            window.getShell().dispose();
        }
        // a theme pass that still reaches the closed window finds no node and leaves it alone
        Theme.INSTANCE.applyTo(window.getShell());
    }
}
