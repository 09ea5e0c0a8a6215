/*
 * Empty composite for the comparison toolbar. It stores the given connection manager and, when
 * built, calls SyncState.initColours with this panel's display.
 */
package app.comparison;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

import app.utils.connman.ConnectionManager2;

public class ComparisonToolbarPanel extends Composite
{
    private final ConnectionManager2 connectionManager;
    private ToolBar toolBar;

    public ComparisonToolbarPanel (final Composite parent,
                                   final ConnectionManager2 connectionManager)
    {
        super (parent, SWT.NONE);
        this.connectionManager = connectionManager;
        app.utils.document.SyncState.initColours(getDisplay());
    }
}
