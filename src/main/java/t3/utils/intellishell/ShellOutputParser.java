/*
 * Splits shell output text into an ordered list of parts: JSON documents, JSON arrays and plain
 * text lines. It scans line by line. A line starting with { or [ starts a search for the nearest
 * later line whose trimmed end has the matching bracket and whose joined span parses. Lines of the
 * same kind in a row are buffered and flushed as parts when the kind changes. A run of documents
 * becomes one StaticDocumentPart, each array becomes its own StaticArrayPart, and a run of text
 * lines becomes one ProcessTextPart.
 */
package t3.utils.intellishell;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.mongodb.BasicDBObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import t3.eldanex.shell.ShellOutput;
import app.utils.TextUtils;
import app.utils.document.ArrayField;
import t3.utils.json.JsonParseException;
import t3.utils.codec.DocumentConverter;
import t3.utils.json.bson.JsonParser;

public class ShellOutputParser {

	public static List<OutputPart> parseOutput(ShellOutput shellOutput, Command command) {

		// Null text cannot be split, so the result is a single text part holding null.
		if (shellOutput.getText() == null) {

			return Lists.newArrayList(new ProcessTextPart(shellOutput.getText(), command, shellOutput));
		}

		JsonParser parser = new JsonParser();

		Joiner joiner = Joiner.on('\n');

		List<OutputPart> result= new ArrayList<>();
		List<Object> docs= new ArrayList<>();
		List<ArrayField> arrays= new ArrayList<>();
		List<String> processText= new ArrayList<>();

		boolean lastIsDocument = false;
		boolean lastIsArray = false;
		boolean lastIsProcess = false;

		List<String> lines = Splitter.onPattern("\r?\n").splitToList(shellOutput.getText());
		for(int i = 0 ; i < lines.size() ; i++) {

			String currentLine = lines.get(i);

			boolean currentIsDocument = false;
			boolean currentIsArray = false;

			if (currentLine.startsWith("{")) {
				// The search starts at the current line, so a one-line {a: 1} parses at once. If a
				// candidate span fails to parse, the search goes on to the next closing line. For
				// example, with lines "{", " a: {b: 1}", "}", the second line ends with } but does
				// not parse, so the span reaches the third.
				for(int j = i ; j < lines.size() ; j++) {
					String line = lines.get(j);
					if (TextUtils.trim(line).endsWith("}")) {

						String jsonText = joiner.join(lines.subList(i, j + 1));

						BasicDBObject bson = null;

						try {
							bson = parser.parse(jsonText);
						} catch (JsonParseException e) {}

						if (bson != null) {
							Object document = DocumentConverter.parseDocument(bson, "");
							docs.add(document);

							currentIsDocument = true;
							// Setting i to j makes the loop's increment skip every line the
							// document used. If no span parses, the line stays text and the
							// following lines are examined on their own.
							i = j;
							break;
						}
					}
				}
			} else if (currentLine.startsWith("[")) {

				for(int j = i ; j < lines.size() ; j++) {
					String line = lines.get(j);
					if (TextUtils.trim(line).endsWith("]")) {

						String jsonText = joiner.join(lines.subList(i, j + 1));
						// The parser only reads documents, so the array is wrapped under the key
						// "result" and taken back out with its name cleared.
						jsonText = "{result:" + jsonText + "}";

						BasicDBObject bson = null;

						try {
							bson = parser.parse(jsonText);
						} catch (JsonParseException e) {}

						if (bson != null) {
							ArrayField arrayField = (ArrayField) DocumentConverter.parseDocument(bson, "").getChildByName("result");
							arrayField.setName("");
							arrays.add(arrayField);

							currentIsArray = true;
							i = j;
							break;
						}
					}
				}
			}

			boolean currentIsProcess = ! currentIsDocument && ! currentIsArray;

			if (currentIsProcess) {
				processText.add(currentLine);
			}

			// Each buffer is flushed only in the iteration where its run ends, and the current
			// line has already gone into its own buffer, so parts stay in output order.
			if (lastIsDocument && ! currentIsDocument && ! docs.isEmpty()) {

				result.add(new StaticDocumentPart(docs, command, true, shellOutput));

				docs = new ArrayList<>();
			}
			if (lastIsArray && ! currentIsArray && ! arrays.isEmpty()) {

				result.addAll(arrays.stream()
						.map(a -> new StaticArrayPart(a, command, true, shellOutput))
						.collect(Collectors.toList()));

				arrays = new ArrayList<>();
			}
			if (lastIsProcess && ! currentIsProcess && ! processText.isEmpty()) {

				result.add(new ProcessTextPart(TextUtils.joinLines(processText), command, shellOutput));

				processText = new ArrayList<>();
			}

			lastIsDocument = currentIsDocument;
			lastIsArray = currentIsArray;
			lastIsProcess = currentIsProcess;
		}

		// After the loop, only the run the last line belongs to can still be pending.
		if (! docs.isEmpty()) {

			result.add(new StaticDocumentPart(docs, command, true, shellOutput));
		}
		if (! arrays.isEmpty()) {

			result.addAll(arrays.stream()
					.map(a -> new StaticArrayPart(a, command, true, shellOutput))
					.collect(Collectors.toList()));
		}
		if (! processText.isEmpty()) {

			result.add(new ProcessTextPart(TextUtils.joinLines(processText), command, shellOutput));
		}

		return result;
	}
}
