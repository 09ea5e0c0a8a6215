/*
 * Runs on the UI thread once a DocPairRetriever finishes, turning its fetched (DocumentPair,
 * CollectionDiffEntry) pairs into new source and target collections on the view. It returns
 * without touching the view if the view is disposed or if the view's requestId no longer equals
 * the retriever's generation. That way the results of a superseded request never overwrite newer
 * ones. A pair is skipped when its fetched values differ from its entry's, or when
 * compareDocumentPair returns null.
 */
package app.docs.diffview;

import java.util.List;
import java.util.Objects;

import org.apache.commons.math3.util.Pair;

import t3.view.tree.CollectionDiffEntry;
import app.utils.document.DocumentCollection;

/**
 * Callback running in UI thread to update the UI.
 * Created when the fetcher finishes, must check for dispose and generation.
 *
 */
@SuppressWarnings("synthetic-access")
class DocPairResultUpdater implements Runnable
{
	final List				results;
	final DocPairRetriever	retriever;

	DocPairResultUpdater(final DocPairRetriever retriever, final List result)
	{
		this.retriever = retriever;
		this.results = result;
	}

	@SuppressWarnings("boxing")
	@Override
	public void run()
	{
		if (this.retriever.view.isDisposed())
		{
			return;
		}

		if (this.retriever.generation != this.retriever.view.requestId)
		{
			return;
		}

		// Clears the fetcher reference only when it still points at this retriever, so a retriever
		// registered later is left in place.
		if (this.retriever.view.fetcher == this.retriever)
		{
			this.retriever.view.fetcher = null;
		}

		this.retriever.view.onUpdate();

		// Both collections are rebuilt from scratch, so an empty or fully skipped result leaves
		// both sides empty when applyPage runs.
		this.retriever.view.sourceDocs = DocumentCollection.create("Source");
		this.retriever.view.targetDocs = DocumentCollection.create("Target");
		for (final Object o : this.results)
		{
			@SuppressWarnings("unchecked")
			final Pair<DocumentPair, CollectionDiffEntry> pair = (Pair<DocumentPair, CollectionDiffEntry>) o;
			final DocumentPair pk = pair.getFirst();
			final CollectionDiffEntry cde = pair.getSecond();
			if (!Objects.equals(cde.getSourceValue(), pk.getSourceValue())
					|| !Objects.equals(cde.getTargetValue(), pk.getTargetValue()))
			{
				continue;
			}
			final PairResult pp = this.retriever.view.compareDocumentPair(pk, cde);
			if (pp == null)
			{
				continue;
			}
			this.retriever.view.sourceDocs.addDocument(pp.getSourceDocument());
			this.retriever.view.targetDocs.addDocument(pp.getTargetDocument());
		}
		this.retriever.view.applyPage(this.retriever.from);
	}
}
