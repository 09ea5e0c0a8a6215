package t3.utils.feeds;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

import org.pmw.tinylog.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.utils.NamedThread;
import app.utils.WebLink;

/**
 * The vendor's news feeds on the welcome page: the "what's new" entries and the blog posts. Each
 * feed is fetched once in the background; until it arrives, or when it cannot be fetched, its
 * cache entry stays empty.
 */
public final class Feeds {

	/**
	 * Used as both the connect and the read timeout, so an unreachable or stalled link holds the
	 * thread about 10 seconds per wait before the fallback is tried.
	 */
	private static final int TIMEOUT_MILLIS = 10_000;

	/** The feeds fetched so far. */
	public static final FeedCache cache = new FeedCache();

	private static final Feed TUTORIAL_FEED = new Feed("whats-new", WebLink.CDN_WHATS_NEW, WebLink.UNCACHED_WHATS_NEW,
			Feeds::parseEntries);
	private static final Feed BLOG_FEED = new Feed("blog", WebLink.CDN_BLOG_FEED, WebLink.UNCACHED_BLOG_FEED,
			Feeds::parsePosts);

	private Feeds() {
	}

	/** The "what's new" Atom feed: the HTML content of each entry. */
	public static Feed tutorialFeed() {
		return TUTORIAL_FEED;
	}

	/** The blog RSS feed: one {@link BlogPost} per item. */
	public static Feed blogFeed() {
		return BLOG_FEED;
	}

	/** Fetches the feed on a background thread into the cache. */
	public static void prefetch(Feed feed) {
		// Each call starts a new thread; two calls for the same feed run side by side, and
		// whichever stores last wins.
		new NamedThread(() -> {
			// The primary link goes first. The fallback is read only when the primary fails to
			// connect, read or parse. When both fail nothing is stored and lookup stays empty.
			for (WebLink link : new WebLink[] { feed.primary, feed.fallback }) {
				try {
					cache.put(feed, feed.parser.apply(read(link.getUrl())));
					return;
				} catch (Exception e) {
					// Failures are only logged; the loop then moves to the next link or the thread
					// ends.
					Logger.warn("Feed {0} could not be read from {1}: {2}", feed.name, link.getUrl(), e.toString());
				}
			}
		}, "Feeds::" + feed.name).start();
	}

	private static Document read(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT_MILLIS);
		connection.setReadTimeout(TIMEOUT_MILLIS);
		try (InputStream in = connection.getInputStream()) {
			return document(in);
		} finally {
			// Runs after the stream is closed, also when opening or parsing throws.
			connection.disconnect();
		}
	}

	private static Document document(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// External entities and the external DTD are switched off, so parsing a feed never loads
		// other resources the document names. If the parser lacks one of these features,
		// setFeature throws and the feed is not read.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return factory.newDocumentBuilder().parse(in);
	}

	private static String text(Element parent, String tag) {
		NodeList nodes = parent.getElementsByTagName(tag);
		// Only the first matching descendant counts, at any depth. The result is null when there
		// is none, otherwise the trimmed text.
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
	}

	/** The content of each Atom entry. */
	static List<Object> parseEntries(Document doc) {
		List<Object> entries = new ArrayList<>();
		NodeList nodes = doc.getElementsByTagName("entry");
		for (int i = 0; i < nodes.getLength(); i++) {
			String content = text((Element) nodes.item(i), "content");
			// Entries without content are dropped, so the list can be shorter than the number of
			// entries.
			if (content != null) entries.add(content);
		}
		return entries;
	}

	/** The title, link and date of each RSS item. */
	static List<Object> parsePosts(Document doc) {
		List<Object> posts = new ArrayList<>();
		NodeList nodes = doc.getElementsByTagName("item");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element item = (Element) nodes.item(i);
			// Every item yields a post, even when its title, link or date is missing; those fields
			// are then null.
			posts.add(new BlogPost(text(item, "title"), text(item, "link"), text(item, "pubDate")));
		}
		return posts;
	}

	/** A feed: where it is read from and how its document becomes a list. */
	public static final class Feed {
		final String name;
		final WebLink primary;
		final WebLink fallback;
		final Function<Document, List<Object>> parser;

		Feed(String name, WebLink primary, WebLink fallback, Function<Document, List<Object>> parser) {
			this.name = name;
			this.primary = primary;
			this.fallback = fallback;
			this.parser = parser;
		}

		/** The list of the feed's Atom or RSS text. */
		public List<Object> parse(String xml) throws Exception {
			// Parses the same way as a fetch, but from text already in hand; the result is not
			// cached.
			return parser.apply(document(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
		}
	}

	/** The lists of the feeds that were fetched. */
	public static final class FeedCache {
		/**
		 * Concurrent because fetch threads write while other threads read. Feed does not override
		 * equals, so entries are keyed by instance.
		 */
		private final Map<Feed, List<Object>> lists = new ConcurrentHashMap<>();

		void put(Feed feed, List<Object> list) {
			// A later fetch of the same feed replaces the earlier list.
			lists.put(feed, list);
		}

		@SuppressWarnings("rawtypes")
		public Optional<List> lookup(Feed feed) {
			// Empty until a fetch thread has stored a list, and stays empty when both links
			// failed.
			return Optional.ofNullable(lists.get(feed));
		}
	}
}
