import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/** Finds widgets, presses buttons and answers the dialogs that tests open. */
final class SwtDriver {

    private SwtDriver() {
    }

    static <T extends Control> List<T> find(Composite root, Class<T> type, List<T> found) {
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

    static <T extends Control> T first(Composite root, Class<T> type) {
        return find(root, type, new ArrayList<>()).get(0);
    }

    static void press(Composite root, String label) {
        for (Button button : find(root, Button.class, new ArrayList<>())) {
            if (button.getText().equals(label)) {
                button.notifyListeners(SWT.Selection, new Event());
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Answers the dialogs that open next, one per array: fills their enabled text fields in order and presses OK (or Yes). */
    static void answer(Shell owner, String[]... dialogs) {
        Display display = owner.getDisplay();
        display.timerExec(50, new Runnable() {
            int next;

            @Override
            public void run() {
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
    static void settle(Display display) throws InterruptedException {
        long quietUntil = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < quietUntil) {
            if (display.readAndDispatch()) {
                quietUntil = System.currentTimeMillis() + 500;
            } else {
                Thread.sleep(20);
            }
        }
    }
}
