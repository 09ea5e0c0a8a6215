/*
 * Required option tab with the reduce function editor, prefilled with a function that sums the
 * values per key. collectOptions validates the trimmed script with the job service and puts it
 * under "reduce" only if no error is returned. The input preview goes through runPreview with
 * false, the same call MapPanel makes for its output, while the output preview runs the job
 * through runJobInto.
 */
package t3.eldanex.mapreduce;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import t3.utils.editor.CodeEditor;

/**
 * The reduce() function of the map-reduce job.
 */
class ReducePanel extends OptionPanel implements TooltipControl {
	final CodeEditor reduceText;

	ReducePanel(MapReduceTab owner) {
		super(owner, "Reduce", false);
		reduceText = createEditor(this);
		reduceText.setText("function (key, values) {\n    return Array.sum(values);\n}");
	}

	@Override
	List<String> collectOptions(Map options) {
		List<String> errors = new ArrayList<>();
		String js = reduceText.getText().trim();
		String error = owner.jobService.validateReduceFunction(js);
		if (error != null) {
			errors.add(error);
		} else {
			options.put("reduce", js);
		}
		return errors;
	}

	@Override
	public String getShowInputTooltip() {
		return "Show the documents that map() emits into reduce()";
	}

	@Override
	public String getShowOutputTooltip() {
		return "Show the documents that reduce() returns";
	}

	@Override
	public void showInput() {
		owner.runPreview("Reduce input", false);
	}

	@Override
	public void showOutput() {
		owner.runJobInto("Reduce output", false);
	}
}
