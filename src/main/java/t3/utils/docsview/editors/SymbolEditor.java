package t3.utils.docsview.editors;

import org.bson.types.Symbol;

import t3.utils.docsview.fieldeditors.ValueEditor;
import t3.utils.json.Escaping;
import t3.utils.json.JsonParseException;
import t3.utils.json.ShellJsonParser;

public class SymbolEditor extends ValueEditor {
	
	private static ShellJsonParser encoder = new ShellJsonParser();
	
	/**
	 * transform a shell JSON Symbol into a db API Symbol
	 * @param txt
	 * @throws JsonParseException 
	 */
	public Symbol parseSymbol(String txt) throws JsonParseException {	
		// The text is read as a shell JSON string, so quoting and escapes are removed before
		// wrapping it.
		return new Symbol( encoder.parseString(txt)	);		
	}
	
	/**
	 * transform a db API Symbol into a JSON Symbol
	 * @param sym
	 */	
	public String formatSymbol(Symbol sym) {
		// Escaping here mirrors parseSymbol, so a formatted value parses back to the same symbol.
		return Escaping.escaper.escape(sym.toString());
	}
	
	@Override
	public String formatValue(Object sym) {
		return this.formatSymbol( (Symbol) sym );
	}	
	
	@Override
	public Object getValue(String txt) throws JsonParseException {
		return this.parseSymbol( txt );	
	}	
	
	
}
