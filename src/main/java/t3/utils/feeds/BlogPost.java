package t3.utils.feeds;

/**
 * A post of the vendor's blog feed, shown on the welcome page.
 */
public class BlogPost {
	public final String title;
	public final String url;
	/**
	 * Held as a String; this class does not parse or check it.
	 */
	public final String dateString;

	public BlogPost(String title, String url, String dateString) {
		this.title = title;
		this.url = url;
		this.dateString = dateString;
	}
}
