/*
 * Feeds each line passed to handleOutputLine to MongoDump.parseLine, whose events
 * OutputEventListener applies to the tasks; a line that fails to parse is logged as a warning and
 * not rethrown.
 */
package app.utils.importer;

import java.util.Map;

import org.pmw.tinylog.Logger;

import app.mongo.tools.CommandBuilder;
import app.mongo.tools.DumpListener;
import app.mongo.tools.MongoDump;
import t3.utils.progress.ProgressTask;

public class ProcessOutputImporter extends OutputImporterBase {
	
	public ProcessOutputImporter(CommandBuilder root, Map<String, ProgressTask> tasks, ProgressTask parent) {
		super(root, parent, tasks);
		taskCount.set(this.tasks.size());
	}
	
	private final DumpListener listener = new OutputEventListener(this);
	
	@Override
	protected void handleOutputLine(String line) {
		try {
			MongoDump.parseLine(line, listener);
		} catch (Throwable t) {
			Logger.warn(t, "Parsing output {0}", line);
		}
	}
}
