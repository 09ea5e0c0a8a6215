/*
 * A runtime exception that carries a retryable flag and an optional message prefix. reportTo hands
 * the listener either the wrapped cause or this exception, together with the flag.
 */
package t3.utils.retrieve;

import app.utils.QueryResult;

public class RetrieverException extends RuntimeException {

	protected boolean wrapped = false;
	protected boolean retryable = false;
	protected String prefix = "";

	public RetrieverException(String message) {
		// A message-only exception has no cause, is not wrapped and is not retryable.
		this(message, null, false);
	}

	public RetrieverException(Throwable cause, boolean retryable) {
		super(cause);

		this.retryable = retryable;
		this.wrapped = true;
	}

	public RetrieverException(String message, Throwable cause, boolean retryable) {
		super(message, cause);

		this.retryable = retryable;
	}

	public boolean isRetryable() {
		return retryable;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public String getMessage() {
		// An empty prefix leaves " msg", which trim turns into "msg". For a wrapped exception, the
		// base message is the cause's toString.
		return String.format("%s %s", prefix, super.getMessage()).trim();
	}

	public void reportTo(RetrieverListener listener, QueryResult result) {
		// A wrapped exception passes its cause, so the listener sees the underlying error rather
		// than the wrapper.
		if(wrapped && getCause() != null) {
			listener.onError(result, getCause(), isRetryable());
		} else {
			listener.onError(result, this, isRetryable());
		}
	}
}
