package t3.eldanex.license.page;

import java.io.Serializable;

/*
 * Defines which method are needed to implement one Page States class.
 */
public interface PageState {

	/**
	 * Returning null, or the same state, means this state has no next page.
	 */
	default PageState advance(final Object context, final Serializable model) {
		return null;
	}

	/**
	 * A null provider marks a virtual state that is skipped without showing a page.
	 */
	default PageFactory getPageProvider() {
		return null;
	}

	/**
	 * Terminal states allow Finish and stop further advancing.
	 */
	default boolean isTerminal() {
		return false;
	}

}
