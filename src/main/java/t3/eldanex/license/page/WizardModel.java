/*
 * Drives a wizard whose steps are constants of a PageState enum. The constructor builds one page
 * entry per distinct page provider, finds the first state that has a page, and opens the dialog
 * only if one exists. A history list of providers, newest first, tracks navigation: going forward
 * copies the current entry's model into the next entry, and going back drops the head. nextState
 * lets a page store its input into a serialized copy of the model and then calls advance until it
 * reaches a paged or terminal state. getResult hands out a deep copy of the finished model.
 */
package t3.eldanex.license.page;

import com.google.common.base.Preconditions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.eclipse.jface.wizard.IWizardContainer;

/**
 * Model of a wizard whose pages follow the constants of a {@link PageState}
 * enum.
 * 
 */
public class WizardModel {

	final Object context;

	/**
	 * Keyed by provider, so states that share a provider share one entry and one page; keys are
	 * matched by equals and hashCode.
	 */
	final Map<PageFactory, WizardPageEntry> pagesByProvider = new HashMap<>();
	final WizardDialog2 dialog;

	private final WizardController controller;
	final WizardHost host;

	/**
	 * Raw list of page providers: index 0 is the page shown, and index 1 is the page Back returns
	 * to.
	 */
	final List history = new ArrayList<>();
	private final Serializable initialModel;

	private final Enum startPage;

	final String title;

	Enum resultPage;
	Serializable result;

	public WizardModel(final String title, final Object context, final Enum startPage,
			final Serializable initialModel) {
		Preconditions.checkNotNull(startPage);
		Preconditions.checkNotNull(initialModel);
		Preconditions.checkNotNull(title);
		this.title = title;
		this.startPage = startPage;
		// Copied so that later changes by the caller do not reach the wizard; each entry gets a
		// further copy when it is first used.
		this.initialModel = deepCopy(initialModel);
		this.context = context;
		// The provider is fetched twice and compared by identity, because providers serve as map
		// keys and history entries. Constants whose provider is null are virtual states without a
		// page and are dropped by the filter below.
		final Stream<PageFactory> providers = EnumSet.allOf(startPage.getDeclaringClass()).stream().map(s -> {
			if (((PageState) s).getPageProvider() == ((PageState) s).getPageProvider()) {
				return ((PageState) s).getPageProvider();
			}
			throw new IllegalArgumentException(
					"The page provider needs to map to the same object instance each time the getter is called!");
		});
		providers.filter(p -> p != null).distinct()
				.forEach(p -> pagesByProvider.put(p, new WizardPageEntry(this, p)));

		host = new WizardHostAdapter(this);
		controller = new WizardController(this);
		dialog = new WizardDialog2(this, controller);
		// If no page is reachable from the start state, the dialog never opens; a terminal state
		// reached without a page still fills result.
		if (true == openFirstPage()) {
			dialog.open();
		}
	}

	/**
	 * Returns true when a page must be shown. A start state with its own page is used directly;
	 * otherwise the states are advanced from the initial model and the first state found decides.
	 */
	private boolean openFirstPage() {
		final PageState initialState;
		final WizardPageEntry initialPageEntry;
		if (null != findPageEntry((PageState) startPage)) {
			initialState = (PageState) startPage;
			initialPageEntry = findPageEntry((PageState) startPage);
		} else {
			initialState = nextState((PageState) startPage, initialModel);
			if (initialState == null) {
				return false;
			}
			initialPageEntry = (WizardPageEntry) pagesByProvider.get(initialState.getPageProvider());
			if (initialPageEntry == null) {
				// Example: a virtual start state advances straight to a terminal state without a
				// provider, so the initial model becomes the result and no dialog opens.
				if (initialState.isTerminal()) {
					result = initialModel;
					resultPage = (Enum) initialState;
				}
				return false;
			}
		}

		// Each entry owns its own model copy, so edits on one page stay out of another page's copy
		// until that page is entered.
		initialPageEntry.model = deepCopy(initialModel);
		initialPageEntry.state = initialState;
		history.add(0, initialPageEntry.pageProvider);
		return true;
	}

	/**
	 * Gives the state that follows the page at the head of history, worked out from that page's
	 * stored model, or null while that entry has no model.
	 */
	final PageState currentState() {
		final WizardPageEntry activePageEntry = (WizardPageEntry) pagesByProvider.get(history.get(0));
		if (activePageEntry.model != null) {
			return nextState(activePageEntry.state, activePageEntry.model);
		}
		return null;
	}

	private WizardPageEntry findPageEntry(final PageState state) {
		final PageFactory provider = state.getPageProvider();
		return provider != null ? (WizardPageEntry) pagesByProvider.get(provider) : null;
	}

	/**
	 * Gives the next state from a visited entry, but only when that state has a page of its own; a
	 * terminal state without a page yields null.
	 */
	private PageState stateOf(final WizardPageEntry di) {
		if (di.model != null && di.state != null) {
			return resolveState(di.state, di.model);
		}
		return null;
	}

	/**
	 * The state passed in is returned as is if it is terminal. Otherwise advance runs repeatedly
	 * and skips states without a provider, returning the first terminal or paged state. It returns
	 * null when advance gives null or the same state again.
	 */
	private PageState nextState(final PageState state, final Serializable model) {
		// storeModel and advance work on this copy, so the entry's own model is left unchanged.
		final Serializable modelLoadedFromPage = deepCopy(model);
		PageState nextState = state;
		if (null != findPageEntry(nextState)) {
			if (findPageEntry(nextState).page != null) {
				findPageEntry(nextState).page.storeModel(modelLoadedFromPage);
			}
		}
		for (;;) {
			final PageState currentState = nextState;
			if (currentState.isTerminal()) {
				return currentState;
			}
			nextState = nextState.advance(context, modelLoadedFromPage); // null
																			// means
																			// the
																			// current
																			// page
																			// is
																			// the
																			// last
																			// page
																			// in
																			// that
																			// case.
			if (nextState == null || nextState == currentState) {
				return null;
			}
			if (nextState.getPageProvider() == null) {
				continue; // The next state is virtual, so we need to skip it.
			}
			if (!pagesByProvider.containsKey(nextState.getPageProvider())) {
				// Fail fast instead of silently skipping a non-existent page.
				throw new IllegalStateException(
						"State '" + nextState + "' does refer to unknown page '" + nextState.getPageProvider() + "'.");
			}
			return nextState;
		}
	}

	/**
	 * Narrows nextState to states that own a page entry, so a terminal state without a page
	 * resolves to null.
	 */
	private PageState resolveState(PageState currentState, final Serializable model) {
		Preconditions.checkNotNull(currentState);
		Preconditions.checkNotNull(model);
		final PageState nextState = nextState(currentState, model);
		if (nextState == null) {
			return null;
		}
		if (findPageEntry(nextState) != null) {
			return nextState;
		}
		return null;
	}

	/**
	 * Deep copy made by a Java serialization round trip; any non-serializable object in the graph
	 * becomes an IllegalStateException.
	 */
	private Serializable deepCopy(final Serializable original) {
		try {
			final ByteArrayOutputStream bout = new ByteArrayOutputStream();
			final ObjectOutputStream oos = new ObjectOutputStream(bout);
			oos.writeObject(original);
			final ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bout.toByteArray()));

			return (Serializable) ois.readObject(); // deep copy
		} catch (final Exception e) {
			throw new IllegalStateException("Could not serialize model.", e);
		}
	}

	/**
	 * Used as the page's next page; null when no paged state follows this entry's stored state and
	 * model.
	 */
	final WizardPageEntry nextPage(final WizardPageEntry wpe) {
		final PageState state = stateOf(wpe);
		if (state == null) {
			return null;
		} else {
			return findPageEntry(state);
		}
	}

	/**
	 * The argument is ignored: Back always leads to the second history entry, and there is none
	 * with fewer than two entries.
	 */
	WizardPageEntry previousPage(final WizardPageEntry wpe) {
		if (history.size() < 2) {
			return null;
		} else {
			return (WizardPageEntry) pagesByProvider.get(history.get(1));
		}
	}

	/**
	 * Called when a page is hidden; entries never entered still have a null model and are skipped.
	 */
	final void leavePage(final WizardPageEntry wpe) {
		if (wpe.model != null) {
			wpe.page.storeModel(wpe.model);
		}
	}

	/**
	 * When the activated page is the second history entry, the user went back and the head is
	 * dropped. When it is a new page, it takes the state that follows the current page plus a copy
	 * of that page's model, and goes onto history. In every case the view is then filled from the
	 * model and the dialog refreshed.
	 */
	final void enterPage(final WizardPageEntry activated) {
		final WizardPageEntry active = (WizardPageEntry) pagesByProvider.get(history.get(0));
		if (previousPage(active) == activated) {
			history.remove(0);
		} else {
			if (history.get(0) != activated.pageProvider) {

				// Only a page that held a model before gets storeModel on the fresh copy, so its
				// view can write its input in before restoreModel reads it back.
				final boolean wasInvisible = activated.model == null;
				activated.state = stateOf(active);
				activated.model = deepCopy(active.model);
				if (!wasInvisible) {
					activated.page.storeModel(activated.model);
				}
				history.add(0, activated.pageProvider);
			}
		}
		activated.page.restoreModel(activated.model);
		host.refresh();
	}

	public Enum getResultPage() {
		return resultPage;
	}

	/**
	 * Null until a terminal state is reached; a null value survives the copy as null.
	 */
	public Serializable getResult() {
		return deepCopy(result);
	}

	/**
	 * Works only once the controller sits in a container, which updates buttons, message and title
	 * bar.
	 */
	final void refresh() {
		final IWizardContainer c = controller.getContainer();
		c.updateButtons();
		c.updateMessage();
		c.updateTitleBar();
	}

}
