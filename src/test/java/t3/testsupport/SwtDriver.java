package t3.testsupport;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import app.utils.connman.ConnectionInfo;
import app.utils.connman.Connection3;
import t3.utils.connman.mongo.MongoConnector;
import t3.utils.connman.servers.ServerDescription2;
import t3.utils.gui.wizard.BasePage;
import t3.utils.gui.wizard.PathPickerPage;
import app.utils.connman.ProgressUpdateQueue;

/**
 * Connects to a test server, finds widgets, presses buttons and tool items, steps through wizards,
 * answers the dialogs that tests open and waits for the posted results.
 */
public final class SwtDriver {

    private SwtDriver() {
    }

    public static <T extends Control> List<T> find(Composite root, Class<T> type, List<T> found) {
        for (Control child : root.getChildren()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Composite) {
                find((Composite) child, type, found);
            }
        }
        return found;
    }

    public static <T extends Control> T first(Composite root, Class<T> type) {
        return find(root, type, new ArrayList<>()).get(0);
    }

    /** The item of the menu whose label, without its mnemonic, starts with the text. */
    public static MenuItem item(Menu menu, String text) {
        for (MenuItem item : menu.getItems()) {
            if (item.getText().replace("&", "").startsWith(text)) {
                return item;
            }
        }
        throw new AssertionError(text + " is not in the menu");
    }

    public static void press(Composite root, String label) {
        for (Button button : find(root, Button.class, new ArrayList<>())) {
            if (button.getText().equals(label)) {
                button.notifyListeners(SWT.Selection, new Event());
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Answers the dialogs that open next, one per array: fills their enabled text fields in order and presses OK (or Yes), until the owner is disposed. */
    public static void answer(Shell owner, String[]... dialogs) {
        Display display = owner.getDisplay();
        display.timerExec(50, new Runnable() {
            int next;

            @Override
            public void run() {
                if (owner.isDisposed()) {
                    return;
                }
                for (Shell shell : display.getShells()) {
                    Button ok = shell.isDisposed() || shell.getParent() != owner || !shell.isVisible() ? null
                            : find(shell, Button.class, new ArrayList<>()).stream()
                                    .filter(b -> b.getText().replace("&", "").matches("OK|Yes")).findFirst().orElse(null);
                    if (ok != null) {
                        int i = 0;
                        for (Text text : find(shell, Text.class, new ArrayList<>())) {
                            if (text.getEnabled() && i < dialogs[next].length) {
                                text.setText(dialogs[next][i++]);
                            }
                        }
                        ok.notifyListeners(SWT.Selection, new Event());
                        if (++next == dialogs.length) {
                            return;
                        }
                        break;
                    }
                }
                display.timerExec(50, this);
            }
        });
    }

    /** Runs the posted events until none came for half a second, so no follow-up reaches a disposed window. */
    public static void settle(Display display) throws InterruptedException {
        long quietUntil = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < quietUntil) {
            if (display.readAndDispatch()) {
                quietUntil = System.currentTimeMillis() + 500;
            } else {
                Thread.sleep(20);
            }
        }
    }

    /** Connects as the program does, under the given connection name, to the server at the address. */
    public static Connection3 connect(String name, InetSocketAddress address) throws Exception {
        ConnectionInfo info = new ConnectionInfo();
        info.setName(name);
        info.setServerDescription(new ServerDescription2("127.0.0.1", address.getPort()));
        return new MongoConnector().connect(info, new ProgressUpdateQueue(), null);
    }

    /** Runs the posted events until the condition holds, for ten seconds at the most. */
    public static void waitFor(Display display, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            while (display.readAndDispatch()) {
                // run the posted results
            }
            Thread.sleep(20);
        }
    }

    /** Presses the tool item and returns the titles of the dialogs that the press opened, closing each; a dialog already open is not counted. */
    public static List<String> dialogsOpenedBy(ToolItem item) {
        Display display = item.getDisplay();
        List<String> opened = new ArrayList<>();
        List<Shell> before = List.of(display.getShells());
        display.timerExec(100, () -> {
            for (Shell dialog : display.getShells()) {
                if (dialog.isVisible() && !before.contains(dialog)) {
                    opened.add(dialog.getText());
                    dialog.close();
                }
            }
        });
        item.notifyListeners(SWT.Selection, null);
        return opened;
    }

    /** The tool item with the given tooltip in a tool bar under the control, else null. */
    public static ToolItem tool(Control control, String tooltip) {
        if (control instanceof ToolBar) {
            for (ToolItem item : ((ToolBar) control).getItems()) {
                if (tooltip.equals(item.getToolTipText())) {
                    return item;
                }
            }
        }
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                ToolItem found = tool(child, tooltip);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the path into a path page as the user does. */
    public static void setPath(PathPickerPage page, String path) throws ReflectiveOperationException {
        Field pathText = PathPickerPage.class.getDeclaredField("pathText");
        pathText.setAccessible(true);
        ((Text) pathText.get(page)).setText(path);
    }

    /** Presses Next on the page, which must accept its input. */
    public static void next(WizardDialog dialog, BasePage page) {
        assertTrue(page.tryAdvance(), page.getTitle());
        dialog.showPage(page.getNextPage());
    }
}
