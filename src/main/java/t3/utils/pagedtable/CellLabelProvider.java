package t3.utils.pagedtable;

/**
 * Base class for the label providers of table columns; subclasses override the getters they
 * need and inherit the null defaults of the others.
 */
public abstract class CellLabelProvider implements CellLabels {
}
