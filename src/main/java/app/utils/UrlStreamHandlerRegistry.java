/*
 * Lets several URLStreamHandlerFactory objects share the single factory slot that java.net.URL
 * allows per JVM. The slot is claimed once, when this class is initialised, by a factory that asks
 * every registered factory for a handler.
 */
package app.utils;

import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class UrlStreamHandlerRegistry {

	/**
	 * Keys are weak, so a factory that is not referenced anywhere else can be dropped; callers
	 * must keep their own reference to it.
	 */
	private static Map<URLStreamHandlerFactory, Object> factories = Collections
			.synchronizedMap(new WeakHashMap<URLStreamHandlerFactory, Object>());

	static {
		URL.setURLStreamHandlerFactory(protocol -> {
			AtomicReference<URLStreamHandler> ref = new AtomicReference<>();
			// When several factories return a handler, the last one in iteration order wins; if
			// none does, null is returned and URL falls back to its built-in handlers.
			factories.forEach((f, v) -> {
				final URLStreamHandler handler = f.createURLStreamHandler(protocol);
				if (handler != null)
					ref.set(handler);
			});
			return ref.get();
		});
	}

	public static void register(URLStreamHandlerFactory factory) {
		factories.put(factory, null);
	}
}
