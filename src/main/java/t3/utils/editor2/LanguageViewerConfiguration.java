/*
 * Shared source-viewer setup for the language editors. It declares the partition content types,
 * colours comment and string partitions with theme colours and the rest through a
 * DefaultPartitionScanner, and wires brace auto-indent, bracket double-click selection, JSON
 * formatting and four-space indentation. Content assist is offered only when a processor was
 * supplied. Its completion listener reads helpListener to drive the help popup, which is why that
 * field is package-visible. Concrete subclasses inherit all of this and can override single hooks.
 */
package t3.utils.editor2;

import org.eclipse.jface.text.IAutoEditStrategy;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.formatter.ContentFormatter;
import org.eclipse.jface.text.formatter.IContentFormatter;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

import app.utils.gui.theming.Theme;
import t3.utils.editor.BraceAutoIndentStrategy;
import t3.utils.editor.BracketDoubleClickStrategy;
import t3.utils.editor.CodeEditor;
import t3.utils.editor.JsonFormattingStrategy;
import t3.utils.editor2.csharp.CSharpPartitionScanner;
import t3.utils.editor2.csharp.DefaultPartitionScanner;

public abstract class LanguageViewerConfiguration extends SourceViewerConfiguration {
	final private IContentAssistProcessor contentAssistProcessor;
	/**
	 * CodeEditor that receives help text from HelpStatusListener; may be null.
	 */
	final CodeEditor helpListener;
		
	public LanguageViewerConfiguration(IContentAssistProcessor contentAssistProcessor, CodeEditor helpListener) {
		super();
		this.contentAssistProcessor = contentAssistProcessor;
		this.helpListener = helpListener;
	}

	/**
	 * Both collaborators are null here, so getContentAssistant returns null and help selection is
	 * ignored.
	 */
	public LanguageViewerConfiguration(){
		this(null, null);
	}

	@Override
	public String[] getConfiguredContentTypes(ISourceViewer sourceViewer) {
		// One extra slot holds the default type, which comes first. With five listed types, for
		// example, the result has six entries, and slots 1..5 are copied from indices 0..4.
		String[] types = new String[1 + CSharpPartitionScanner.CONTENT_TYPES.length];
		types[0] = IDocument.DEFAULT_CONTENT_TYPE;
		for(int i=1; i<=CSharpPartitionScanner.CONTENT_TYPES.length; i++){
			types[i] = CSharpPartitionScanner.CONTENT_TYPES[i-1];
		}
		return types;
	}
	
	@Override
	public ITextDoubleClickStrategy getDoubleClickStrategy(
			ISourceViewer sourceViewer, String contentType) {
		// The same bracket strategy applies to every content type, with a new instance on each
		// call.
		return new BracketDoubleClickStrategy();
	}
	
	@Override
	public IAutoEditStrategy[] getAutoEditStrategies(ISourceViewer sourceViewer,
			String contentType) {
		BraceAutoIndentStrategy indentStrategy = new BraceAutoIndentStrategy();
		return new IAutoEditStrategy[]{indentStrategy};
	}
	
	@Override
	public IContentFormatter getContentFormatter(ISourceViewer sourceViewer) {
		ContentFormatter formatter = new ContentFormatter();
		// Only the default content type is given a formatting strategy, so comment and string
		// partitions have no entry in the formatter's strategy mapping.
		formatter.setFormattingStrategy(new JsonFormattingStrategy(), IDocument.DEFAULT_CONTENT_TYPE);
		return formatter;
	}
	
	@Override
	public String[] getIndentPrefixes(ISourceViewer sourceViewer, String contentType) {
		// A single four-space prefix is used for shift left/right indentation.
		return new String[]{"    "};
	}
	
	@Override
	public IPresentationReconciler getPresentationReconciler(
			ISourceViewer sourceViewer) {

		PresentationReconciler reconciler = new PresentationReconciler();
		
		//single-line comment color
		ColorScanner commentScanner = new ColorScanner(this, new TextAttribute(Theme.INSTANCE.getColor("editor.comment",  Display.getDefault().getSystemColor(SWT.COLOR_DARK_GREEN))));
		DefaultDamagerRepairer ddr = new DefaultDamagerRepairer(commentScanner);
	    reconciler.setDamager(ddr, CSharpPartitionScanner.SINGLELINE_COMMENT_TYPE);
	    reconciler.setRepairer(ddr, CSharpPartitionScanner.SINGLELINE_COMMENT_TYPE);

	    //multi-line comment color
		commentScanner = new ColorScanner(this, new TextAttribute(Theme.INSTANCE.getColor("editor.comment",  Display.getDefault().getSystemColor(SWT.COLOR_DARK_GREEN))));
		ddr = new DefaultDamagerRepairer(commentScanner);
	    reconciler.setDamager(ddr, CSharpPartitionScanner.MULTILINE_COMMENT_TYPE);
	    reconciler.setRepairer(ddr, CSharpPartitionScanner.MULTILINE_COMMENT_TYPE);
	    
	    //string color
	    ColorScanner courierNewScanner = new ColorScanner(this, new TextAttribute(Theme.INSTANCE.getColor("editor.string", Display.getDefault().getSystemColor(SWT.COLOR_DARK_YELLOW))));
	    ddr = new DefaultDamagerRepairer(courierNewScanner);
	    reconciler.setDamager(ddr, CSharpPartitionScanner.STRING_CLOSED_TYPE);
	    reconciler.setRepairer(ddr, CSharpPartitionScanner.STRING_CLOSED_TYPE);

	    //everything else color (default)
	    DefaultPartitionScanner defaultPartitionScanner = new DefaultPartitionScanner();
	    ddr = new DefaultDamagerRepairer(defaultPartitionScanner);
	    reconciler.setDamager(ddr, IDocument.DEFAULT_CONTENT_TYPE);
	    reconciler.setRepairer(ddr, IDocument.DEFAULT_CONTENT_TYPE);
		
		return reconciler;
		
	}

	@Override
	public IContentAssistant getContentAssistant(ISourceViewer sourceViewer) {
		// With no processor there is no assistant, so the viewer offers no completion.
		if(contentAssistProcessor==null)
			return null;
		ContentAssistant assistant = new ContentAssistant();
		// The same processor serves the default, comment, string and JSON partitions, so
		// completion also works inside comments and strings.
		assistant.setContentAssistProcessor(contentAssistProcessor, IDocument.DEFAULT_CONTENT_TYPE);
		assistant.setContentAssistProcessor(contentAssistProcessor, CSharpPartitionScanner.MULTILINE_COMMENT_TYPE);
		assistant.setContentAssistProcessor(contentAssistProcessor, CSharpPartitionScanner.SINGLELINE_COMMENT_TYPE);
		assistant.setContentAssistProcessor(contentAssistProcessor, CSharpPartitionScanner.STRING_CLOSED_TYPE);
		assistant.setContentAssistProcessor(contentAssistProcessor, CSharpPartitionScanner.JSON_TYPE);
		// Ties the help status line and popup text to proposal selection.
		assistant.addCompletionListener(new HelpStatusListener(this, assistant));
		assistant.enableAutoActivation(true);
		// Proposals pop up automatically 200 milliseconds after an activation character is typed;
		// the processor decides which characters those are.
		assistant.setAutoActivationDelay(200);
		assistant.setProposalPopupOrientation(IContentAssistant.PROPOSAL_OVERLAY);
		assistant.setContextInformationPopupOrientation(IContentAssistant.CONTEXT_INFO_ABOVE);
		return assistant;
	}
}
