package app.utils.importer;

/**
 * Only a named type for import callbacks; all its methods come from OperandContext.
 */
public interface ImportCallback extends OperandContext {
	
}
