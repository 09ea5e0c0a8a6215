/*
 * Enumerates fixed destination strings that the application opens or shows, each kept as a
 * constant with an accessor. Most are web pages or feeds, some of them carrying campaign query
 * parameters that record where in the app the link was used, and two hold mail strings.
 */
package app.utils;

public enum WebLink {

	/* Analytics links */
	ANALYTICS_GIVE_US_FEEDBACK("https://product.example/feedback-support/?utm_source=feedback&utm_medium=app&utm_campaign=inapp"),
	ANALYTICS_HOWTO_AGGREGATION_QUERIES("https://vendor.example/blog/mongodb-aggregation-queries-easily/?utm_source=HelpAggScreen&utm_medium=app&utm_campaign=inapp"),
	ANALYTICS_HOWTO_USE_INTELLISHELL("https://vendor.example/blog/getting-started-with-intellishell/?utm_source=HelpIntelliShell&utm_medium=app&utm_campaign=inapp"),
	ANALYTICS_UUID_BEST_PRACTICES("http://blog.vendor.example/post/100751830478/best-practices-for-uuid-data-in-your-mongodb?utm_source=PropTabLUUID&utm_medium=app&utm_campaign=inapp"),

	/**
	 * Product pages for buying, renewing, comparing, upgrading, downloading and giving feedback.
	 */
	T3("https://product.example"),
	PRODUCTS("https://product.example/buy"),
	PRODUCTS_RENEW("https://product.example/renew"),
	COMPARE_PRODUCTS("https://product.example/compare"),
	UPGRADE_LICENSE("https://product.example/upgrade"),
	DOWNLOAD_ENTERPRISE("https://product.example/enterprise"),
	DOWNLOAD_ALL_EDITIONS("https://product.example/download/"),
	GIVE_US_FEEDBACK("https://product.example/feedback-support/"),
	STUDIO_3T_OVERVIEW("https://product.example/"),

	/**
	 * These hold a mail string rather than a web one, yet getUrl returns them in the same way.
	 */
	SALES_EMAIL("sales@product.example"),
	SUPPORT_EMAIL("support@product.example"),
	
	TELEMETRY_LEARN_MORE("http://inapp.vendor.example/app/telemetry/learn-more/"),

	MAP_REDUCE("https://inapp.vendor.example/classic/map-reduce/manual/"),
	SHELL_METHOD_REFERENCE("http://inapp.vendor.example/classic/intellishell/shell-methods-reference/"),
	SQL_TUTORIAL("http://inapp.vendor.example/app/sql/how-to-query"),
	
	/**
	 * Each feed is listed twice, once on the main site and once on a separate host, so callers can
	 * choose which source to fetch.
	 */
	UNCACHED_BLOG_FEED("https://product.example/whats-new/category/blog/feed/"),
	CDN_BLOG_FEED("https://blog-feed.vendor.example/whats-new/category/blog/feed/"),
	UNCACHED_WHATS_NEW("https://product.example/whats-new/category/in-app-whats-new/feed/atom/"),
	CDN_WHATS_NEW("https://welcome-feed.vendor.example/whats-new/category/in-app-whats-new/feed/atom/"),
	
	OPERATOR_QUICK_REFERENCE("https://inapp.vendor.example/classic/aggregation/operator-quick-reference/"),
	AGGREGATION_TUTORIAL("https://inapp.vendor.example/classic/aggregation/tutorial/");

	/**
	 * Set only by the constructor, so each constant keeps one string for the life of the program.
	 */
	private String url;

	WebLink(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		return getUrl();
	}
}
