/*
 * Optional option tab, with an Include checkbox, holding an editor for the job's finalize
 * function, prefilled with a function that returns reducedValue unchanged. collectOptions
 * validates the trimmed script through the owner's job service and puts it under "finalize" only
 * when no error comes back. The input and output previews both go through runJobInto and differ
 * only in the flag passed.
 */
package t3.eldanex.mapreduce;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import t3.utils.editor.CodeEditor;

/**
 * The finalize() function of the map-reduce job.
 */
class FinalizePanel extends OptionPanel implements TooltipControl {
	final CodeEditor finalizeText;

	FinalizePanel(MapReduceTab owner) {
		super(owner, "Finalize", true);
		finalizeText = createEditor(this);
		finalizeText.setText("function (key, reducedValue) {\n    return reducedValue;\n}");
	}

	void setFinalizeText(String text) {
		finalizeText.setText(text);
	}

	@Override
	List<String> collectOptions(Map options) {
		List<String> errors = new ArrayList<>();
		String js = finalizeText.getText().trim();
		String error = owner.jobService.validateFinalizeFunction(js);
		if (error != null) {
			errors.add(error);
		} else {
			options.put("finalize", js);
		}
		return errors;
	}

	@Override
	public String getShowInputTooltip() {
		return "Show the documents that reduce() passes to finalize()";
	}

	@Override
	public String getShowOutputTooltip() {
		return "Show the documents that finalize() returns";
	}

	@Override
	public void showInput() {
		owner.runJobInto("Finalize input", false);
	}

	@Override
	public void showOutput() {
		owner.runJobInto("Finalize output", true);
	}
}
