package t3.utils.swt.resources;

import app.utils.document.SyncState;

/**
 * The SWT resources that the program keeps in statics outside the JFace registries; the
 * registries of ImageLoader and ColorUtil free theirs when the display is disposed.
 */
public class SharedResources {

    private SharedResources() {
    }

    /**
     * Frees the statics kept outside the JFace registries, which here means only SyncState.
     */
    public static void disposeAll() {
        SyncState.dispose();
    }
}
