/*
 * Editor configuration that colors script text by partition type. It declares the default content
 * type plus the four ScriptPartitionScanner types. It turns off indent prefixes, formatting and
 * auto-edit strategies. It builds a presentation reconciler that maps each partition type to the
 * scanner that colors it.
 */
package t3.utils.editor;

import org.eclipse.jface.text.IAutoEditStrategy;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.formatter.IContentFormatter;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public class HighlightingConfiguration extends BaseSourceViewerConfiguration {
    @Override
    public String[] getConfiguredContentTypes(ISourceViewer sourceViewer) {
        // Index 0 holds the default type, and the scanner's types follow in their CONTENT_TYPES
        // order, so the array is one element longer than CONTENT_TYPES.
        String[] ret = new String[ScriptPartitionScanner.CONTENT_TYPES.length + 1];

        ret[0] = IDocument.DEFAULT_CONTENT_TYPE;

        for (int i = 1; i <= ScriptPartitionScanner.CONTENT_TYPES.length; i++) {
            ret[i] = ScriptPartitionScanner.CONTENT_TYPES[i - 1];
        }

        return ret;
    }

    @Override
    public String[] getIndentPrefixes(ISourceViewer sourceViewer, String contentType) {
        return new String[]{""};
    }

    @Override
    public IContentFormatter getContentFormatter(ISourceViewer sourceViewer) {
        return null;
    }

    @Override
    public IAutoEditStrategy[] getAutoEditStrategies(ISourceViewer sourceViewer, String contentType) {
        return new IAutoEditStrategy[]{};
    }

    @Override
    public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer) {
        PresentationReconciler pr = new PresentationReconciler();

        // Each comment type gets its own damager-repairer around a ColorScanner whose only token
        // is dark green, so every comment partition is drawn in that color.
        DefaultDamagerRepairer dr = new DefaultDamagerRepairer(
                new ColorScanner(this, new TextAttribute(Display.getDefault().getSystemColor(SWT.COLOR_DARK_GREEN))));
        pr.setDamager(dr, ScriptPartitionScanner.SINGLELINE_COMMENT_TYPE);
        pr.setRepairer(dr, ScriptPartitionScanner.SINGLELINE_COMMENT_TYPE);

        dr = new DefaultDamagerRepairer(
                new ColorScanner(this, new TextAttribute(Display.getDefault().getSystemColor(SWT.COLOR_DARK_GREEN))));
        pr.setDamager(dr, ScriptPartitionScanner.MULTILINE_COMMENT_TYPE);
        pr.setRepairer(dr, ScriptPartitionScanner.MULTILINE_COMMENT_TYPE);

        // One JsonScanner instance serves both command and JSON partitions; the default content
        // type gets no damager or repairer here.
        dr = new DefaultDamagerRepairer(new JsonScanner());

        pr.setDamager(dr, ScriptPartitionScanner.COMMAND_TYPE);
        pr.setRepairer(dr, ScriptPartitionScanner.COMMAND_TYPE);

        pr.setDamager(dr, ScriptPartitionScanner.JSON_TYPE);
        pr.setRepairer(dr, ScriptPartitionScanner.JSON_TYPE);

        return pr;
    }
}
