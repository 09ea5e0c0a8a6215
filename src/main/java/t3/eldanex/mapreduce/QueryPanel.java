/*
 * Option tab for the optional query, sort and limit that restrict the documents fed to the job.
 * The constructor builds a query editor and two text fields, each marking the owner dirty when
 * edited, and then fills them. collectOptions checks each non-empty field on its own, so every bad
 * field contributes its own prefixed error while the valid fields are still stored.
 */
package t3.eldanex.mapreduce;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import t3.utils.editor.CodeEditor;

import com.google.common.base.Strings;

/**
 * The query, sort and limit that select the input documents of the job.
 */
class QueryPanel extends OptionPanel {
	final CodeEditor queryText;
	final Text sortText;
	final Text limitText;

	QueryPanel(MapReduceTab owner) {
		// Empty strings give an empty panel, and an empty field is left out of the options.
		this(owner, "", "", "");
	}

	QueryPanel(MapReduceTab owner, String query, String sort, String limit) {
		super(owner, "Query", true);
		new Label(this, SWT.NONE).setText("Query:");
		queryText = createEditor(this);
		new Label(this, SWT.NONE).setText("Sort:");
		sortText = new Text(this, SWT.BORDER);
		sortText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		sortText.addModifyListener(e -> owner.setDirty(true));
		new Label(this, SWT.NONE).setText("Limit:");
		limitText = new Text(this, SWT.BORDER);
		limitText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		limitText.addModifyListener(e -> owner.setDirty(true));
		// The text fields' modify listeners are already attached, so filling them through SWT's
		// setText also calls owner.setDirty(true).
		setQuery(query);
		setSort(sort);
		setLimit(limit);
	}

	void setQuery(String query) {
		queryText.setText(Strings.nullToEmpty(query));
	}

	void setSort(String sort) {
		sortText.setText(Strings.nullToEmpty(sort));
	}

	void setLimit(String limit) {
		limitText.setText(Strings.nullToEmpty(limit));
	}

	@Override
	List<String> collectOptions(Map options) {
		List<String> errors = new ArrayList<>();
		String query = queryText.getText().trim();
		if (!query.isEmpty()) {
			String error = owner.jobService.checkSyntax(query);
			if (error != null) {
				errors.add("Query: " + error);
			} else {
				options.put("query", query);
			}
		}
		String sort = sortText.getText().trim();
		if (!sort.isEmpty()) {
			String error = owner.jobService.checkSyntax(sort);
			if (error != null) {
				errors.add("Sort: " + error);
			} else {
				options.put("sort", sort);
			}
		}
		String limit = limitText.getText().trim();
		if (!limit.isEmpty()) {
			try {
				// For example, "10" puts limit 10, "0" puts nothing, "-5" adds the negative error,
				// and "ten" or a value beyond the int range makes parseInt throw and adds the
				// number error.
				int value = Integer.parseInt(limit);
				// 0 means no limit
				if (value < 0) {
					errors.add("Limit must not be negative");
				} else if (value > 0) {
					options.put("limit", value);
				}
			} catch (NumberFormatException e) {
				errors.add("Limit must be a number: " + limit);
			}
		}
		return errors;
	}
}
