/*
 * Shows a scanned schema as a tree in a resizable dialog, labelling each field with its name and
 * the counts of value types seen for it. The schema may arrive before or after the dialog area is
 * built. showSchema stores it and feeds the viewer if one exists, and createDialogArea feeds in a
 * schema that arrived earlier.
 */
package t3.utils.gui.dialogs;

import java.util.stream.Collectors;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import app.utils.document.Document2;
import app.utils.document.DocumentField;
import t3.utils.doctree.TypeCounts;
import t3.utils.gui.preferences.BaseDialog;
import t3.utils.swt.LayoutDataBuilder;

/**
 * Shows the fields of a scanned schema as a tree, each with the types the scan found for it. A
 * subclass starts the scan and hands the merged schema to showSchema.
 */
public class ScanDialog extends BaseDialog
{
    private Document2 schema;
    private TreeViewer viewer;

    public ScanDialog(final Shell parent, final String title)
    {
        super(parent);
        setShellStyle(getShellStyle() | SWT.RESIZE);
        setTitle(title == null ? "Schema" : title);
    }

    @Override
    protected Control createDialogArea(final Composite parent)
    {
        final Composite area = (Composite) super.createDialogArea(parent);
        viewer = new TreeViewer(area, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        viewer.getControl().setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).hint(400, 300).create());
        // The input must be the Document2 root and every other element a DocumentField; any other
        // object fails here with a ClassCastException.
        viewer.setContentProvider(new ITreeContentProvider() {
            @Override
            public Object[] getElements(final Object input) {
                return ((Document2) input).getChildren().toArray();
            }

            @Override
            public Object[] getChildren(final Object element) {
                return ((DocumentField) element).getChildren().toArray();
            }

            @Override
            public Object getParent(final Object element) {
                return ((DocumentField) element).getParent();
            }

            @Override
            public boolean hasChildren(final Object element) {
                return ((DocumentField) element).hasChildren();
            }
        });
        viewer.setLabelProvider(new ColumnLabelProvider() {
            @Override
            public String getText(final Object element) {
                final DocumentField field = (DocumentField) element;
                final TypeCounts types = field.getOrCreateAttribute(TypeCounts.class, TypeCounts::new);
                // A field named age with counts int 3 and string 1 reads "age  int (3), string
                // (1)", in the map's iteration order. A field with no counts shows only its name
                // and two spaces.
                return field.getName() + "  " + types.counts.entrySet().stream()
                        .map(e -> e.getKey() + " (" + e.getValue() + ")").collect(Collectors.joining(", "));
            }
        });
        // Covers a schema that showSchema stored before the dialog was opened; this path does not
        // expand the tree.
        if (schema != null) {
            viewer.setInput(schema);
        }
        return area;
    }

    /**
     * Shows the scanned schema; called on the display thread once the scan is done.
     */
    public void showSchema(final Document2 schema)
    {
        this.schema = schema;
        // Before the dialog area exists, or once it is disposed, only the field is set.
        if (viewer != null && !viewer.getControl().isDisposed()) {
            viewer.setInput(schema);
            // Level 2 opens the top-level fields so their direct children show.
            viewer.expandToLevel(2);
        }
    }
}
