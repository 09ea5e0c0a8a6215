/*
 * Optional option tab with an editor for the scope document, prefilled with an empty object.
 * collectOptions checks the trimmed text's syntax with the job service and puts it under "scope"
 * only when it is valid; empty text adds neither an option nor an error.
 */
package t3.eldanex.mapreduce;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import t3.utils.editor.CodeEditor;

/**
 * The global variables (a document) that map, reduce and finalize can read.
 */
class ScopePanel extends OptionPanel {
	final CodeEditor scopeText;

	ScopePanel(MapReduceTab owner) {
		super(owner, "Scope", true);
		scopeText = createEditor(this);
		scopeText.setText("{\n\n}");
	}

	void setScopeText(String text) {
		scopeText.setText(text);
	}

	@Override
	List<String> collectOptions(Map options) {
		List<String> errors = new ArrayList<>();
		String scope = scopeText.getText().trim();
		if (!scope.isEmpty()) {
			String error = owner.jobService.checkSyntax(scope);
			if (error != null) {
				errors.add("Scope: " + error);
			} else {
				options.put("scope", scope);
			}
		}
		return errors;
	}
}
