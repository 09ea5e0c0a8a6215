/*
 * Source viewer configuration that keeps the parent's presentation reconciler but colours text of
 * the default content type with tokens from a JsonScanner. Both constructors only forward to the
 * parent's constructors.
 */
package t3.utils.editor;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.source.ISourceViewer;

import t3.utils.editor2.LanguageViewerConfiguration;

/**
 * Viewer configuration of the Java/JSON editor: the shared language set-up, with code coloured
 * by the JSON scanner.
 */
public class BaseSourceViewerConfiguration extends LanguageViewerConfiguration {

    public BaseSourceViewerConfiguration() {
        super();
    }

    public BaseSourceViewerConfiguration(IContentAssistProcessor contentAssistProcessor, CodeEditor editor) {
        super(contentAssistProcessor, editor);
    }

    @Override
    public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer) {
        // The cast requires the parent to return a PresentationReconciler; any other type fails
        // here with a ClassCastException.
        final PresentationReconciler reconciler = (PresentationReconciler)super.getPresentationReconciler(sourceViewer);
        // One object serves as both damager and repairer, so each damaged region is recoloured by
        // the same scanner. Registering it for the default content type replaces whatever the
        // parent set for that type.
        final DefaultDamagerRepairer ddr = new DefaultDamagerRepairer(new JsonScanner());
        reconciler.setDamager(ddr, IDocument.DEFAULT_CONTENT_TYPE);
        reconciler.setRepairer(ddr, IDocument.DEFAULT_CONTENT_TYPE);
        return reconciler;
    }
}
