/*
 * Checks that the two feed parsers turn raw feed text into entries: the blog feed turns RSS 2.0
 * items into BlogPost objects, and the tutorial feed turns Atom entries into the HTML held in
 * their content elements.
 */
package t3.utils.feeds;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The welcome page shows the "what's new" entries and the blog posts of the vendor's feeds; the
 * feeds' Atom and RSS text becomes the page's entries.
 */
class FeedsTest {

	@Test
	void blogRssBecomesPosts() throws Exception {
		String rss = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Blog</title>"
				+ "<item><title>Schema tips</title><link>https://product.example/blog/schema</link>"
				+ "<pubDate>Mon, 02 Mar 2026 10:00:00 +0000</pubDate></item>"
				+ "<item><title>Release 9</title><link>https://product.example/blog/9</link>"
				+ "<pubDate>Tue, 03 Mar 2026 10:00:00 +0000</pubDate></item></channel></rss>";

		// parse returns List<Object>, so each element is cast to BlogPost; one post per item is
		// expected, in document order.
		List<Object> posts = Feeds.blogFeed().parse(rss);

		assertEquals(2, posts.size());
		BlogPost first = (BlogPost) posts.get(0);
		assertEquals("Schema tips", first.title);
		assertEquals("https://product.example/blog/schema", first.url);
		// The publication date is kept as the raw RFC 822 text and is not parsed into a date.
		assertEquals("Mon, 02 Mar 2026 10:00:00 +0000", first.dateString);
	}

	@Test
	void whatsNewAtomBecomesEntryHtml() throws Exception {
		String atom = "<?xml version=\"1.0\"?><feed xmlns=\"http://www.w3.org/2005/Atom\"><title>New</title>"
				+ "<entry><title>One</title><content type=\"html\">&lt;p&gt;First&lt;/p&gt;</content></entry>"
				+ "<entry><title>Two</title><content type=\"html\">&lt;p&gt;Second&lt;/p&gt;</content></entry></feed>";

		// The escaped markup inside each content element comes back unescaped. The result is
		// exactly the list of HTML strings, so entry titles are not part of it.
		assertEquals(List.of("<p>First</p>", "<p>Second</p>"), Feeds.tutorialFeed().parse(atom));
	}
}
