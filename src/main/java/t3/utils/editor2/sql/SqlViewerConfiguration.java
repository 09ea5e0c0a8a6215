/*
 * Extends the shared language configuration and recolours only the default-content partitions,
 * using a keyword scanner over the SQL words. That scanner matches the words in any case. The
 * other partitions keep the base reconciler's setup.
 */
package t3.utils.editor2.sql;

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
 * Viewer configuration of the SQL editor: the shared configuration with SQL keywords in any case.
 */
public class SqlViewerConfiguration extends LanguageViewerConfiguration {

	/**
	 * Listed in upper case; with ignoreCase true, "select" and "Select" match as well.
	 */
	static final String[] KEYWORDS = { "SELECT", "FROM", "WHERE", "AND", "OR", "NOT", "IN", "IS", "NULL", "LIKE",
		"GLOB", "REGEXP", "MATCH", "ESCAPE", "BETWEEN", "EXISTS", "ORDER", "BY", "ASC", "DESC", "LIMIT", "OFFSET",
		"GROUP", "HAVING", "DISTINCT", "ALL", "AS", "JOIN", "LEFT", "INNER", "OUTER", "CROSS", "NATURAL", "ON",
		"USING", "UNION", "INTERSECT", "EXCEPT", "INSERT", "INTO", "VALUES", "UPDATE", "SET", "DELETE", "CREATE",
		"DROP", "ALTER", "TABLE", "INDEX", "VIEW", "WITH", "CASE", "WHEN", "THEN", "ELSE", "END", "TRUE", "FALSE" };

	/**
	 * Only passes its arguments to the shared configuration; the SQL-specific part is the
	 * reconciler below.
	 */
	public SqlViewerConfiguration(IContentAssistProcessor contentAssistProcessor, CodeEditor editor) {
		super(contentAssistProcessor, editor);
	}

	@Override
	public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer) {
		// The cast requires the base method to return a PresentationReconciler.
		PresentationReconciler reconciler = (PresentationReconciler)super.getPresentationReconciler(sourceViewer);
		// The detector reads letters, digits and '_' as one word, so "table_name" is not coloured
		// as TABLE.
		DefaultDamagerRepairer ddr = new DefaultDamagerRepairer(new DefaultPartitionScanner(KEYWORDS, true));
		// These calls replace the base's damager and repairer for the default content type only.
		reconciler.setDamager(ddr, IDocument.DEFAULT_CONTENT_TYPE);
		reconciler.setRepairer(ddr, IDocument.DEFAULT_CONTENT_TYPE);
		return reconciler;
	}
}
