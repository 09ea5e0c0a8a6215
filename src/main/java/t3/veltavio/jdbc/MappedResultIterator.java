/*
 * Adapts a ResultSetIterator to the ResultCursor interface. Each next call reads the following raw
 * row and has the connection convert it into a Row of the given TableSchema using the supplied
 * mapping function. hasNext and close pass straight through to the underlying iterator.
 */
package t3.veltavio.jdbc;

import java.util.function.Function;

public class MappedResultIterator implements app.veltavio.ResultCursor {

	final JdbcConnection session;

	private final ResultSetIterator rows;
	private final t3.veltavio.schema.TableSchema tableBuilder;
	private final Function rowMapper;

	public MappedResultIterator(JdbcConnection connection,
								ResultSetIterator iterator,
								t3.veltavio.schema.TableSchema builder, Function mapper) {
		this.session = connection;
		this.rows = iterator;
		this.tableBuilder = builder;
		this.rowMapper = mapper;
	}

	@Override
	public void close() {
		rows.close();
	}

	@Override
	public boolean hasNext() {
		return rows.hasNext();
	}

	public t3.veltavio.schema.Row mapNextRow() {
		return session.readRowInto(tableBuilder, rows.readRow(), rowMapper);
	}

	@Override
	public Object next() {
		return mapNextRow();
	}
}
