/*
 * Walks a JDBC ResultSet one row at a time, returning each row as an array of ColumnValue that
 * pairs the fetched object with its column type and SQL NULL flag. It reads ahead: the constructor
 * and every readRow call advance the cursor, so hasNext only reports the cached result. Column
 * types are looked up once from the result set metadata. close releases the statement, if one was
 * given, and the result set. The stream view closes the iterator when the stream itself is closed.
 */
package t3.veltavio.jdbc;

import com.google.common.collect.Lists;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.IntStream;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.pmw.tinylog.Logger;

import t3.veltavio.schema.JdbcType;
import app.utils.ThrowableText;

public class ResultSetIterator implements AutoCloseable, Iterator {

	private final Statement statement;
	private final ResultSet resultSet;
	private boolean hasNext;
	private final ResultSetMetaData metaData;
	private final JdbcType[] columnTypes;
	private final int columnCount;
	private final List rowBuffer;

	public ResultSetIterator(Statement statement, ResultSet resultSet) throws SQLException {
		this.statement = statement;
		this.resultSet = Objects.requireNonNull(resultSet);
		// Fetching the first row up front makes hasNext accurate before any read; an empty result
		// leaves it false.
		this.hasNext = resultSet.next();
		metaData = resultSet.getMetaData();
		columnCount = metaData.getColumnCount();
		rowBuffer = new ArrayList(columnCount);
		// JDBC column indexes start at 1; unreadable types become null
		columnTypes = IntStream
			.range(1, columnCount + 1)
			.boxed()
			.map(i -> {
				try {
					return JdbcType.byCode(metaData.getColumnType(i));
				} catch (SQLException e) {
					return null;
				}
			})
			.toArray(JdbcType[]::new);
	}

	public ResultSetIterator(ResultSet resultSet) throws SQLException {
		this(null, resultSet);
	}

	@Override
	public synchronized void close() {
		// hasNext is cleared first so no further reads are attempted; close failures are only
		// logged, so the result set still gets closed even if the statement fails to close.
		hasNext = false;
		if (statement != null) {
			try {
				statement.close();
			} catch (SQLException e) {
				Logger.warn(e);
			}
		}
		try {
			resultSet.close();
		} catch (SQLException e) {
			Logger.warn(e);
		}
	}

	@Override
	public synchronized boolean hasNext() {
		return hasNext;
	}

	public synchronized ColumnValue[] readRow() {
		// The buffer is reused across calls, but its contents are copied into a new array at the
		// end, so arrays returned for different rows are not shared.
		rowBuffer.clear();
		for (int i = 0; i < columnCount; i++) {
			try {
				Object value = resultSet.getObject(i + 1);
				// wasNull refers to the last value fetched, so it has to be read right after
				// getObject for the same column.
				boolean wasNull = resultSet.wasNull();
				rowBuffer.add(new ColumnValue(columnTypes[i], value, wasNull));
			} catch (SQLException e) {
				Logger.warn(e);
				// On a read error the iterator is marked finished and the error is rethrown as the
				// library's SqlException.
				hasNext = false;
				throw new app.veltavio.SqlException(ThrowableText.toText(e), e);
			}
		}
		try {
			// Advancing after the current row is copied is what keeps hasNext one step ahead of
			// the caller.
			hasNext = resultSet.next();
		} catch (SQLException e) {
			Logger.warn(e);
			hasNext = false;
			throw new app.veltavio.SqlException(ThrowableText.toText(e), e);
		}
		return (ColumnValue[]) rowBuffer.toArray(new ColumnValue[columnCount]);
	}

	public Stream stream() {
		return (Stream) StreamSupport
			.stream(Spliterators.spliteratorUnknownSize(this, Spliterator.ORDERED | Spliterator.IMMUTABLE), false)
			.onClose(() -> {
				try {
					close();
				} catch (Exception e) {
					Logger.warn(e);
				}
			});
	}

	public static List toList(ResultSet resultSet) throws SQLException {
		try (ResultSetIterator iterator = new ResultSetIterator(resultSet)) {
			// Lists.newArrayList drains the iterator through next, and try-with-resources then
			// closes it; with no statement given, only the result set is closed.
			return Lists.newArrayList(iterator);
		}
	}

	@Override
	public Object next() {
		return readRow();
	}
}
