/*
 * Maps each supported editor language to the partition scanner class and viewer configuration
 * class it uses, and creates fresh instances of them by reflection. A caller picks an enum
 * constant, then asks it for a new scanner and a new configuration. When a class cannot be built,
 * either factory logs the failure through tinylog and returns null, so callers must check for
 * null.
 */
package t3.utils.editor2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.pmw.tinylog.Logger;

import t3.utils.editor.BaseSourceViewerConfiguration;
import t3.utils.editor.CodeEditor;
import t3.utils.editor.HighlightingConfiguration;
import t3.utils.editor.JavaJsonPartitionScanner;
import t3.utils.editor.ScriptPartitionScanner;
import t3.utils.editor2.csharp.CSharpPartitionScanner;
import t3.utils.editor2.csharp.CSharpViewerConfiguration;
import t3.utils.editor2.python.PythonPartitionScanner;
import t3.utils.editor2.python.PythonViewerConfiguration;
import t3.utils.editor2.sql.SqlPartitionScanner;
import t3.utils.editor2.sql.SqlViewerConfiguration;

/**
 * Enum describing the different languages supported through the CodeEditor.
 *
 */
public enum EditorLanguage {
	JAVA_JSON(JavaJsonPartitionScanner.class, BaseSourceViewerConfiguration.class),
	CSHARP(CSharpPartitionScanner.class, CSharpViewerConfiguration.class),
	PYTHON(PythonPartitionScanner.class, PythonViewerConfiguration.class),
	SQL(SqlPartitionScanner.class, SqlViewerConfiguration.class),
	/**
	 * The only constant whose configuration class is HighlightingConfiguration, which is the one
	 * case where newViewerConfigurationInstance may choose a no-argument constructor.
	 */
	MEGASHELL(ScriptPartitionScanner.class, HighlightingConfiguration.class);
	
	/**
	 * Raw Class values. The scanner class is cast to BasePartitionScanner when it is instantiated,
	 * and the configuration class's constructors are looked up by argument type.
	 */
	private Class correspondingPartitionScannerClass;
	private Class correspondingSourceViewerConfigurationClass;
	
	private EditorLanguage(Class correspondingPartitionScannerClass, Class correspondingSourceViewerConfigurationClass){
		this.correspondingPartitionScannerClass = correspondingPartitionScannerClass;
		this.correspondingSourceViewerConfigurationClass = correspondingSourceViewerConfigurationClass;
	}
	
	/**
	 * Factory which creates an instance of a BasePartitionScanner. 
	 * 
	 * The designated class must have a 0-arg constructor.
	 * 
	 * @return a new PartitionScanner specified when building the EditorLanguage
	 * enum.
	 */
	public BasePartitionScanner newPartitionScannerInstance(){
		try {
			// Class.newInstance needs an accessible no-argument constructor. A class that is not a
			// BasePartitionScanner makes the cast throw ClassCastException, which is not among the
			// caught exceptions.
			return ((BasePartitionScanner) correspondingPartitionScannerClass.newInstance());
		} catch (InstantiationException e) {
			Logger.error(e, "Could not instantiate PartitionScanner class for EditorLanguage " + toString());
		} catch (IllegalAccessException e) {
			Logger.error(e, "Problem accessing EditorLanguage's: " + toString() + " corresponding PartitionScanner's (" + correspondingPartitionScannerClass.toString() + ") default constructor.");
			Logger.debug("Make sure there is a public, 0-argument constructor in your created language.");
		}
		// Reached only after one of the two failures above has been logged.
		return null;
	}
	
	/**
	 * Factory for creating an instance of a SourceViewerConfiguration extending
	 * subclass.
	 * 
	 * The designated class must have a public constructor which takes two
	 * arguments, an IContentAssistProcessor and a CodeEditor.
	 * 
	 * @return a new SourceViewerConfiguration specified when building the
	 * EditorLanguage enum.
	 */
	@SuppressWarnings("unchecked")
	public SourceViewerConfiguration newViewerConfigurationInstance(IContentAssistProcessor contentAssistProcessor, CodeEditor codeEditor) {
		try {
			// A HighlightingConfiguration with no content-assist processor is built through its
			// no-argument constructor. With a processor, it takes the two-argument path like every
			// other language.
			if(correspondingSourceViewerConfigurationClass==HighlightingConfiguration.class && contentAssistProcessor==null) {
				Constructor<? extends HighlightingConfiguration> constr = correspondingSourceViewerConfigurationClass.getConstructor();
				return constr.newInstance();
			}
			else {
				// Looks up a public constructor taking exactly (IContentAssistProcessor,
				// CodeEditor). getConstructor finds only public constructors, so a missing or
				// non-public one ends in the NoSuchMethodException handler below.
				Constructor<? extends SourceViewerConfiguration> constr = correspondingSourceViewerConfigurationClass.getConstructor(IContentAssistProcessor.class, CodeEditor.class);
				return constr.newInstance(contentAssistProcessor, codeEditor);
			}
		} catch (InstantiationException e) {
			Logger.error(e, "Could not instantiate SourceViewerConfiguration class for EditorLanguage " + toString());
		} catch (IllegalAccessException e) {
			Logger.error(e, "Problem accessing EditorLanguage's: " + toString() + " corresponding SourceViewerConfiguration's (" + correspondingSourceViewerConfigurationClass.toString() + ") default constructor.");
		} catch (NoSuchMethodException e) {
			Logger.error(e, "Could not access speciic SourceViewerConfiguration's constructor with two arguments");
		} catch (InvocationTargetException e) {
			Logger.error(e, "Could not invoke found constructor for SourceViewerConfiguration implementation");
		}
		// Null after any logged failure, so a bad configuration class shows up only in the log and
		// as a null return.
		return null;
	}
	
}
