package t3.utils.editor2.csharp;

import org.eclipse.jface.text.contentassist.IContentAssistProcessor;

import t3.utils.editor.CodeEditor;
import t3.utils.editor2.LanguageViewerConfiguration;

/**
 * Viewer configuration of the C# editor; the shared configuration colours C# keywords.
 */
public class CSharpViewerConfiguration extends LanguageViewerConfiguration {

	public CSharpViewerConfiguration(IContentAssistProcessor contentAssistProcessor, CodeEditor editor) {
		// The only constructor: a C# viewer always needs an assist processor and its editor.
		super(contentAssistProcessor, editor);
	}
}
