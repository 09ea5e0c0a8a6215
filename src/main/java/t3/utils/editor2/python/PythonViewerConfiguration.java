/*
 * Extends the shared language configuration and changes only how default-content partitions are
 * coloured. The damager and repairer there are replaced with a keyword scanner that holds the
 * Python words. The other partitions keep whatever the base reconciler set.
 */
package t3.utils.editor2.python;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.source.ISourceViewer;

import t3.utils.editor.CodeEditor;
import t3.utils.editor2.LanguageViewerConfiguration;
import t3.utils.editor2.csharp.DefaultPartitionScanner;

/**
 * Viewer configuration of the Python editor: the shared configuration with Python keywords.
 */
public class PythonViewerConfiguration extends LanguageViewerConfiguration {

	/**
	 * Matched case-sensitively, so "True" and "None" are coloured and "true" is not.
	 */
	static final String[] KEYWORDS = { "False", "None", "True", "and", "as", "assert", "break", "class",
		"continue", "def", "del", "elif", "else", "except", "finally", "for", "from", "global", "if", "import",
		"in", "is", "lambda", "nonlocal", "not", "or", "pass", "raise", "return", "try", "while", "with",
		"yield", "print" };

	public PythonViewerConfiguration(IContentAssistProcessor contentAssistProcessor, CodeEditor editor) {
		super(contentAssistProcessor, editor);
	}

	@Override
	public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer) {
		// The cast requires the base method to return a PresentationReconciler.
		PresentationReconciler reconciler = (PresentationReconciler)super.getPresentationReconciler(sourceViewer);
		// One DefaultDamagerRepairer serves both roles for the default content type. The scanner
		// detects words made of letters, digits and '_'.
		DefaultDamagerRepairer ddr = new DefaultDamagerRepairer(new DefaultPartitionScanner(KEYWORDS, false));
		// Setting a damager for a content type replaces any damager registered for it before, and
		// setRepairer does the same.
		reconciler.setDamager(ddr, IDocument.DEFAULT_CONTENT_TYPE);
		reconciler.setRepairer(ddr, IDocument.DEFAULT_CONTENT_TYPE);
		return reconciler;
	}
}
