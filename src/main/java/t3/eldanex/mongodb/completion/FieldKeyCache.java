/*
 * Supplies field-name completions for a collection from a cache that the shell fills
 * asynchronously. The first request for a collection registers a shell command that prints the
 * newest documents as JSON, and returns an empty list. The response handler parses those lines,
 * collects every key path, dotted for nested documents, and stores them; later requests then get
 * the cached list. A change of shell status flushes both maps, and the lock guards them between
 * callers and the response handler.
 */
package t3.eldanex.mongodb.completion;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableList.Builder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;

import org.bson.BSONObject;
import org.bson.types.BasicBSONList;
import org.pmw.tinylog.Logger;

import t3.eldanex.shell.ShellOutput;
import t3.eldanex.shell.ShellSession;
import t3.eldanex.shell.ShellStatus;
import app.utils.EnvironmentElement;
import t3.utils.json.bson.JsonParser;

/**
 * Keeps a cache of field keys.
 */
public class FieldKeyCache {

	private final JsonParser jsonParser = new JsonParser();

	/**
	 * Number of newest documents, by descending _id, sampled per collection.
	 */
	private final int maxKeys = 50;
	/**
	 * Collections whose query is registered but not yet stored. A failed or unparsable response
	 * leaves the entry in place, so no new query is sent for that collection until the status
	 * changes.
	 */
	private final Set pendingQueries = new HashSet();
	private final Map keyCache = new HashMap();
	private final Lock lock = new ReentrantLock();

	private final ShellSession shell;

	private ShellStatus lastStatus;

	public FieldKeyCache(final ShellSession shell) {
		this.shell = shell;
	}

	/**
	 * Returns the known field keys of the given collection; unknown ones are
	 * requested from the shell and an empty list is returned meanwhile.
	 */
	public ImmutableList fieldKeysFor(final String collection) {
		// Null or blank names yield no keys and never reach the shell.
		if (Strings.nullToEmpty(collection).trim().isEmpty()) {
			return ImmutableList.of();
		}
		final ShellStatus currentStatus = this.shell.getStatus();
		// The first call only records the status; any later status that differs by equals clears
		// both maps.
		if (lastStatus != null && !lastStatus.equals(currentStatus)) {
			keyCache.clear();
			pendingQueries.clear();
			Logger.debug("Shell status changed from previous status '" + lastStatus + "' to current status '"
					+ currentStatus + "', so flushed field key cache.");
		}
		lock.lock();

		final ImmutableList keys;
		try {
			if (pendingQueries.contains(collection)) {
				// Skip if a query to the shell is pending.
				keys = ImmutableList.of();
			} else if (keyCache.containsKey(collection)) {
				// Provide previously loaded keys.
				keys = (ImmutableList) keyCache.get(collection);
			} else {
				// Trigger load of new keys from shell.
				pendingQueries.add(collection);
				// Example: collection users sends db.users.find().sort({_id: -1}).limit(50) and
				// prints each document through tojson.
				shell.register("db." + collection + ".find().sort({_id: -1}).limit(" + maxKeys
						+ ").forEach(function(f) { print(tojson(f, '', true)); })", responseHandler(collection));
				keys = ImmutableList.of();
			}
		} finally {
			lock.unlock();
		}
		lastStatus = currentStatus;
		return keys;
	}

	private Function<ShellOutput, Void> responseHandler(final String collection) {
		return output -> {
			if (output.getStatus().isStatusOk()) {
				final List lines = new ArrayList<>(maxKeys);
				// Lines are parsed one by one until the first failure; documents parsed before it
				// are still used.
				for (final String line : Strings.nullToEmpty(output.getText()).split("\\n")) {
					final String trimmedLine = line.trim();
					if (!trimmedLine.isEmpty()) {
						try {
							lines.add(jsonParser.parse(trimmedLine));
						} catch (final Exception e) {
							Logger.debug(e, "Couldn't parse line '" + trimmedLine + "'.");
							// Break out, because the remaining lines won't
							// parse most likely.
							break;
						}
					}
				}
				if (lines.isEmpty()) {
					Logger.debug("Couldn't parse any lines, ignoring. Text was:\n" + output.getText());
					return null;
				}
				lock.lock();
				try {
					// JSON parsing runs above, outside the lock; only key extraction and the map
					// updates hold it.
					final ImmutableList keys = extractKeys(lines);
					keyCache.put(collection, keys);
					pendingQueries.remove(collection);
				} finally {
					lock.unlock();
				}
			}
			return null;
		};
	}

	/**
	 * Depth-first walk in which each nested document is pushed with the dotted path to it, so {a:
	 * {b: 1}} yields a and a.b. BasicBSONList values are not descended. Keys pass through a set,
	 * so duplicates across documents appear once, in no fixed order.
	 */
	private ImmutableList extractKeys(final List<BSONObject> documents) {
		final Set<String> keys = new HashSet<>();
		for (final BSONObject doc : documents) {
			final Deque<PrefixedDocument> open = new ArrayDeque<>();
			open.push(new PrefixedDocument(doc, ""));
			while (!open.isEmpty()) {
				final PrefixedDocument nextDoc = open.pop();
				for (final String key : nextDoc.document.keySet()) {
					keys.add(nextDoc.prefix + key);
					final Object value = nextDoc.document.get(key);
					Logger.debug(key + ": " + (null == value ? null : value.getClass()));
					if ((value instanceof BSONObject) && !(value instanceof BasicBSONList)) {
						open.push(new PrefixedDocument((BSONObject) value, nextDoc.prefix + key + "."));
					}
				}
			}
		}
		final Builder imb = ImmutableList.builder();
		for (final String key : keys) {
			imb.add(new EnvironmentElement(key, "fieldKey", ""));
		}
		Logger.debug("Extracted keys:  " + imb.build());
		return imb.build();
	}

}
