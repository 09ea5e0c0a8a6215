/*
 * MongoCompleter whose member lookups take the key as a collection name and get its field names
 * from a FieldKeyCache on the same shell. Until a collection's keys arrive, those lookups return
 * an empty list.
 */
package t3.eldanex.mongodb.completion;

import com.google.common.collect.ImmutableList;

import t3.eldanex.shell.ShellSession;
import t3.utils.completion.MongoCompleter;

/**
 * A completion provider backed by MongoDB.
 */
public class MongoCompletionProvider extends MongoCompleter {

	private final FieldKeyCache cache;

	public static MongoCompletionProvider create(final ShellSession shell) {
		return new MongoCompletionProvider(shell);
	}

	private MongoCompletionProvider(final ShellSession shell) {
		super(shell);
		this.cache = new FieldKeyCache(shell);
	}

	@Override
	protected ImmutableList membersNamed(final String key) {
		return this.cache.fieldKeysFor(key);
	}

}
