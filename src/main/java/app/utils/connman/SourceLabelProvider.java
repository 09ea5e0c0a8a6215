package app.utils.connman;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * Source column text; rows with no provider or an empty source name are shown as "Workbench".
 */
class SourceLabelProvider extends ColumnLabelProvider {
    final ImportDialog dialog;
    SourceLabelProvider(ImportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public String getText(Object element) {

        if (element != null && element instanceof ConnectionInfo) {
            ConnectionInfo info = (ConnectionInfo) element;
            ConnectionProvider provider = info.getSslMode();

            String source = provider != null ? provider.getSourceName() : "";

            return source.isEmpty() ? "Workbench" : source;
        }

        // Anything that is not a ConnectionInfo gets a blank cell.
        return "";
    }
}
