package app.docs.diffview;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.util.Pair;
import org.eclipse.swt.widgets.Display;
import org.pmw.tinylog.Logger;

import t3.view.tree.CollectionDiffEntry;

/**
 * Fetcher that retrieves full documents for the pair keys.
 *
 */
class DocPairRetriever implements Runnable
{
	/**
	 * Volatile because interrupt() is called from another thread than run().
	 */
	private volatile boolean		interrupted;
	private final Display			display;
	private final List				pairs;
	final int		from;
	private final int				count;
	final int		generation;
	final SyncViewContainer	view;

	/**
	 * Constructor.
	 *
	 * @param view Owning view.
	 * @param pairs List of ID pairs to fetch.
	 * @param from Beginning of the page.
	 * @param count Number of items to fetch.
	 * @param generation Current generation.
	 */
	@SuppressWarnings("boxing")
	public DocPairRetriever(final SyncViewContainer view, final List pairs, final int from, final int count, final int generation)
	{
		super();
		this.view = view;
		this.interrupted = false;
		this.display = view.getDisplay();
		this.pairs = pairs;
		this.from = from;
		this.count = count;
		this.generation = generation;
	}

	public void interrupt()
	{
		this.interrupted = true;
	}

	@Override
	public void run()
	{
		final List result = new ArrayList<>();
		@SuppressWarnings("unchecked")
		List<CollectionDiffEntry> p = this.pairs;
		// Clamps the page to the list end; for example, from 40 and count 20 on 50 pairs fetches
		// items 40 to 49.
		p = p.subList(this.from, Math.min(this.from + this.count, p.size()));
		for (final CollectionDiffEntry cde : p)
		{
			if (this.interrupted)
			{
				Logger.debug("DocPairRetriever interrupted");
				// Stops early but still posts the partial result; the updater drops it if the
				// generation is stale.
				break;
			}

			final DocumentPair pk = this.view.fetchDocumentPair(cde);
			result.add(new Pair(pk, cde));
		}

		// Posting to a disposed display or view would fail, so the result is dropped instead.
		if (!this.display.isDisposed() && !this.view.isDisposed())
		{
			this.display.asyncExec(new DocPairResultUpdater(this, result));
		}

		Logger.debug("DocPairRetriever finished");
	}
}
