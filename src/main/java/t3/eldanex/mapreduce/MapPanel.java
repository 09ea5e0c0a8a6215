/*
 * Required option tab with the map function editor, prefilled so that each document emits its _id
 * with the count 1. collectOptions validates the trimmed script with the job service and puts it
 * under "map" only if it is valid; otherwise it returns that single error. Both previews call
 * runPreview, passing true for input and false for output.
 */
package t3.eldanex.mapreduce;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import t3.utils.editor.CodeEditor;

/**
 * The map() function of the map-reduce job.
 */
class MapPanel extends OptionPanel implements TooltipControl {
	final CodeEditor mapText;

	MapPanel(MapReduceTab owner) {
		super(owner, "Map", false);
		mapText = createEditor(this);
		mapText.setText("function () {\n    emit(this._id, 1);\n}");
	}

	@Override
	List<String> collectOptions(Map options) {
		List<String> errors = new ArrayList<>();
		String js = mapText.getText().trim();
		String error = owner.jobService.validateMapFunction(js);
		if (error != null) {
			errors.add(error);
		} else {
			options.put("map", js);
		}
		return errors;
	}

	@Override
	public String getShowInputTooltip() {
		return "Show the documents that are passed to map()";
	}

	@Override
	public String getShowOutputTooltip() {
		return "Show the documents that map() emits";
	}

	@Override
	public void showInput() {
		owner.runPreview("Map input", true);
	}

	@Override
	public void showOutput() {
		owner.runPreview("Map output", false);
	}
}
