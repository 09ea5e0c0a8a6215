/*
 * Marker interface combining SettingsWriter and Listable, with no members of its own.
 */
package t3.utils.export2;

public interface ImportSource extends SettingsWriter, Listable {
	
}
