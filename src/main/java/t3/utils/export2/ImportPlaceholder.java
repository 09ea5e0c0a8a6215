package t3.utils.export2;

/**
 * Empty type with no members.
 */
class ImportPlaceholder {
	
}
