/*
 * Builds a panel with a search box above a vertical sash that holds a results table and the tree
 * of open connections, and keeps the three in step. Typing in the box runs applyFilter, which
 * walks every connection, database and loaded collection or view, tokenizes the names on each
 * node's ancestor chain, searches them and stores up to 100 hits in a shared match list. When that
 * list changes, two observers react: one reloads the table and selects a match in the tree, the
 * other shows the table or hides it when nothing matches. Databases whose containers are not
 * loaded yet are loaded in the background through a static pool shared by every instance.
 * Subclasses supply the Enter action and the context menu contents.
 */
package t3.utils.navigator;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

import app.platform.ServiceLocator;
import app.utils.ArrayUtils;
import app.utils.Platform;
import app.utils.connman.Connection3;
import app.utils.connman.ConnectionInfo;
import t3.eldanex.license.page.ObservableWrapper;
import t3.utils.executable.SettingsRoot;
import app.utils.gui.ImageLoader;
import app.utils.gui.HintTextField;
import t3.utils.pagedtable.Column;
import t3.utils.pagedtable.DefaultColumn;
import t3.utils.pagedtable.RowSet;
import t3.utils.pagedtable.TableView;
import t3.utils.pagedtable.SwtTableView;
import t3.utils.progress.PermitPool;
import t3.utils.search.SearchIndex;
import t3.utils.search.SearchMatch;
import t3.utils.search.SearchTokenizer;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SashPanel;
import t3.utils.swt.SwtUtils;
import t3.utils.swt.Trigger;

public abstract class ConnectionTreeSearch {

  TreeLabelProvider filterState = new TreeLabelProvider();
  private Composite rootComposite;
  private Composite toolbarComposite;
  private SashPanel splitter;

  /**
   * Current search results, cleared and refilled in place so the table and both observers always
   * read the same list; it can end with a PlaceholderNode that reports how many hits were dropped.
   */
  private List matches = new ArrayList();
  /**
   * Connection nodes to search, stored by reference as given to setSourceNodes.
   */
  private ArrayList sourceNodes = new ArrayList();
  /**
   * Notified by applyFilter only when the match list really changes.
   */
  private ObservableWrapper searchObservable = new ObservableWrapper();
  private HintTextField searchBox;
  TableView resultsTable;
  /**
   * True from the moment a refresh is queued until applyFilter starts, so a burst of requests runs
   * the filter only once.
   */
  private AtomicBoolean searchScheduled = new AtomicBoolean();
  private Trigger enterTrigger = new SearchTrigger(this);
  private Trigger escapeTrigger = new FocusRequester(this);
  /**
   * Records databases whose load has already been started; each entry expires one minute after it
   * is written, so a database that is still incomplete is requested again after that. At most
   * 10000 entries are kept.
   */
  private Cache nodeCache = CacheBuilder.newBuilder().maximumSize(10000).expireAfterWrite(1, TimeUnit.MINUTES).build();
  /**
   * Static and shared by all panels; it takes the display that is current when the class is
   * initialized, and Display.getCurrent() returns null on threads other than the UI thread.
   */
  private static final PermitPool executor = PermitPool.create(4, Display.getCurrent());
  public TreeViewer treeViewer;
  protected Tree tree;
  protected final ConnectionTreeContentProvider contentProvider;

  protected boolean hasFocus = false;

  /**
   * Example: 130 hits show the first 100 plus a row reading "(130 - 100 = 30 more matches)".
   */
  private static final int MAX_SEARCH_RESULTS = 100;

  /**
   * The search bar is created first so it sits above the sash, and the table is created before the
   * tree so the weights 30 and 70 go to the table and the tree in that order. The tree starts
   * maximized, which keeps the table hidden until a search finds something.
   */
  public ConnectionTreeSearch(Composite parent) {
    rootComposite = new Composite(parent, SWT.NONE);
    rootComposite.setLayout(GridLayoutBuilder.fillDefaults().numColumns(1).spacing(0,3).create());
    createSearchBar(rootComposite, parent);
    splitter = new SashPanel(rootComposite, SWT.VERTICAL);
    splitter.setLayoutData(LayoutDataBuilder.fillDefaults().span(4, 4).grab(true, true).create());
    createResultsTable(splitter);
    tree = new Tree(splitter, getTreeStyle());
    splitter.setWeights(new int[]{30,70});
    tree.addKeyListener(new EditKeyAdapter(this));
    treeViewer = new RefreshingTreeViewer(this, tree);
    contentProvider = new ConnectionTreeContentProvider(treeViewer, tree.getDisplay(), 7);
    treeViewer.setContentProvider(contentProvider);
    ToolTipLabelProvider labelProvider = new ToolTipLabelProvider();
    treeViewer.setLabelProvider(labelProvider);
    treeViewer.setAutoExpandLevel(2);
    ColumnViewerToolTipSupport.enableFor(treeViewer);
    Menu menu = new Menu(tree.getShell(), SWT.POP_UP);
    tree.setMenu(menu);
    menu.addMenuListener(new MenuShownListener(this, menu));
    tree.addFocusListener(new FocusTracker(this));
    splitter.setMaximizedControl(tree);
    SwtUtils.persistSashLayout(parent.getShell(), "ConnectionTree.SearchResultSash", splitter);
  }

  /**
   * Has to run on the UI thread, because it calls Display.getCurrent(); if a refresh is already
   * queued, nothing more is done.
   */
  final void scheduleRefresh() {
    if (!searchScheduled.compareAndSet(false, true)) {
      return;
    }
    Display.getCurrent().asyncExec(() -> applyFilter());
  }

  /**
   * A null argument becomes an empty list, and any other value must be an ArrayList or the cast
   * fails.
   */
  final void setSourceNodes(Object nodes) {
    if (nodes == null) {
      sourceNodes = new ArrayList();
    } else {
      sourceNodes = (ArrayList) nodes;
    }
    scheduleRefresh();
  }

  /**
   * The confirm flag decides what Enter does: confirm the search or cancel it. Escape is checked
   * in a separate if, outside the chain, so its handling always runs when Escape is pressed.
   */
  void handleKeyEvent(KeyEvent event, boolean confirm) {
    if (event.stateMask == SWT.MOD1 && event.keyCode == 'f') {
      event.doit = false;
      searchBox.forceFocus();
    } else if (event.keyCode == SWT.F3) {
      // Every modifier state other than plain Shift moves forward, so both F3 and Ctrl+F3 select
      // the next match.
      if (event.stateMask != SWT.SHIFT) {
        this.selectNext();
      } else {
        this.selectPrevious();
      }
      event.doit = false;
    } else if ((ServiceLocator.getSystemInfo().isMac()) && event.keyCode == 'g') {
      if (event.stateMask == SWT.MOD1) {
        this.selectNext();
        event.doit = false;
      } else if (event.stateMask == SWT.SHIFT + SWT.MOD1) {
        this.selectPrevious();
        event.doit = false;
      }
    } else if (SwtUtils.isEnterKey(event.keyCode)) {
      event.doit = false;
      if (confirm) {
        this.confirmSearch();
      } else {
        this.cancelSearch();
      }
    }
    if (event.keyCode == SWT.ESC) {
      event.doit = false;
      this.resetSearch();
      // Focus moves to the tree only when no control inside it already has focus.
      if ( !SwtUtils.isFocusedWithin(tree)) {
        tree.setFocus();
      }
    }
  }

  public abstract void onFilterTriggered();

  /**
   * The search box is cleared before the trigger fires.
   */
  private void confirmSearch() {
    this.resetSearch();
    this.enterTrigger.trigger();
  }

  final void cancelSearch() {
    this.resetSearch();
    this.escapeTrigger.trigger();
  }

  final void selectPrevious() {
    moveSelection(-1);
  }

  /**
   * The new position is found from the table's first selected row; with no selection it starts
   * from 0, and a row that is not a match gives indexOf -1. The result is clamped to the range 0
   * to size, and size itself means do nothing. Example with 5 matches: next from 4 gives 5, so the
   * selection stays put; previous from 0 gives 0, which selects the first match again.
   */
  final void moveSelection(int direction) {
    List rows = resultsTable.getSelection().getRows();
    int selectedIndex = 0;
    if ( !rows.isEmpty()) {
      selectedIndex = matches.indexOf(rows.get(0));
    }
    int newIndex = Math.max(0, Math.min(selectedIndex + direction, matches.size()));
    if (matches.size() <= newIndex) {
      return;
    }
    selectMatch((TreeNode) matches.get(newIndex));
  }

  private void selectMatch(TreeNode match) {
    // A missing or stale match falls back to the first one, because moving by minus size always
    // clamps to 0; with no matches, index 0 equals the size, so the recursion stops there.
    if (match == null || !matches.contains(match)) {
      moveSelection(-matches.size());
      return;
    }
    resultsTable.setSelection(RowSet.of(new TreeNode[] {match}));
    // Passing true reveals the node, expanding and scrolling the tree as needed.
    treeViewer.setSelection(new StructuredSelection(match), true);
  }

  final void selectNext() {
    moveSelection(1);
  }

  /**
   * Both columns share one EditGuard, and the same column list is passed again on every data
   * reload.
   */
  private void createResultsTable(SashPanel parent) {
    resultsTable = SwtTableView.create(parent, SWT.BORDER, false);
    resultsTable.setColumnWidthStore(SettingsRoot.getInstance().getSettings("AbstractConnectionTreeSearch"));
    final Column nameColumn = new DefaultColumn();
    final Column namespaceColumn = new DefaultColumn();
    final List list = Lists.newArrayList(new Column[] {nameColumn, namespaceColumn});
    nameColumn.setText("Name");
    nameColumn.setWeight(300);
    EditGuard editGuard = new EditGuard(this);
    nameColumn.setEditingSupport(editGuard);
    nameColumn.setLabelProvider(new NodeLabelProvider(this));
    namespaceColumn.setText("Details");
    namespaceColumn.setWeight(200);
    namespaceColumn.setEditingSupport(editGuard);
    namespaceColumn.setLabelProvider(new NamespaceLabelProvider(this));
    resultsTable.setLinesVisible( false);
    resultsTable.setHeaderVisible( true);
    resultsTable.addListener(new KeyForwarder(this));
    // The selection is read before replaceData so that a single selected match can be kept. Zero
    // or several selected rows give null, and selectMatch then picks the first match.
    searchObservable.addObserver((observable, o) -> {
      List rows = resultsTable.getSelection().getRows();
      TreeNode selected = null;
      if (rows.size() == 1) {
        selected = (TreeNode) rows.get(0);
      }
      resultsTable.replaceData(matches, list);
      this.selectMatch(selected);
      parent.layout(true, true);
    });
  }

  private void createSearchBar(Composite composite, final Composite parent) {
    toolbarComposite = new Composite(composite, SWT.NONE);
    toolbarComposite.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
    // Two columns so that a toolbar added later by addCollapseButton sits to the right of the
    // search box.
    toolbarComposite.setLayout(GridLayoutBuilder.swtDefaults().numColumns(2).equalWidth(false).margins(0,0).margins(3,0,Platform.isMac() ? 4 : 0,0).create());
    searchBox = new HintTextField(toolbarComposite, "Search Open Connections " + (Platform.isMac() ? "(Cmd+F)" : "(Ctrl+F)") + " ...");
    searchBox.setToolTipText("Filter open connections, databases, collections and views.");
    searchBox.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).indent(3, Platform.isMac() ? 4 : 0).create());
    // Text changes call applyFilter directly on the listener's thread and do not go through
    // scheduleRefresh.
    searchBox.addFilterListener(() -> applyFilter());
    searchObservable.addObserver((observable, o) -> {
      if (matches.isEmpty()) {
        splitter.setMaximizedControl(tree);
      } else {
        splitter.setMaximizedControl(null);
      }
    });
    searchBox.addKeyListener(new NavigationKeyAdapter(this));
  }

  private void applyFilter() {
    // The flag is cleared first, so a refresh requested while this pass is running queues another
    // pass.
    searchScheduled.set(false);
    String searchText = ((String) searchBox.getFilter().orElse("")).toLowerCase();
    List newMatches = new ArrayList();
    SearchTokenizer tokenizer = new SearchTokenizer();
    // Empty text leaves newMatches empty, which clears the results and hides the table.
    if ( !searchText.isEmpty()) {
      ArrayList searchNodes = new ArrayList();
      // Each collected node becomes one SearchMatch that holds the tokens of its own name and its
      // ancestors' names.
      for (Iterator nodeIter = this.collectSearchNodes().iterator(); nodeIter.hasNext(); ) {
        TreeNode rootNode = (TreeNode) nodeIter.next();
        this.collectMatches(rootNode, (List)searchNodes);
      }
      SearchIndex index = new SearchIndex();
      index.load((List)searchNodes);
      List matchList = index.search(tokenizer.tokenize(searchText.toString()));
      int totalMatches = matchList.size();
      newMatches = (List)matchList.stream().limit(MAX_SEARCH_RESULTS).collect(Collectors.toList());
      if (totalMatches > MAX_SEARCH_RESULTS) {
        newMatches.add(new PlaceholderNode(String.format("(%s more matches)", totalMatches - MAX_SEARCH_RESULTS)));
      }
    }
    // The lists are compared element by element, so observers only run when the results differ.
    if ( !matches.equals(newMatches)) {
      matches.clear();
      matches.addAll((List)newMatches);
      searchObservable.notifyObservers();
    }
  }

  /**
   * Returns collection and view children first, then databases, then connections. Each connection
   * is searched once even if several nodes share it. Each database's four containers are checked;
   * a container whose only child is a loading placeholder adds nothing and starts a background
   * load of that database.
   */
  private List collectSearchNodes() {
    List connectionNodes = new ArrayList();
    List databaseNodes = new ArrayList();
    List containerNodes = new ArrayList();
    HashSet visitedConnections = new HashSet();
    // Every source node is cast to ConnectionNode.
    this.sourceNodes.forEach((Consumer<ConnectionNode>) connectionNode -> {
      if (visitedConnections.contains(connectionNode.getConnection())) {
        return;
      }
      visitedConnections.add(connectionNode.getConnection());
      connectionNodes.add(connectionNode);
      connectionNode.getDatabases().forEach(databaseNode -> {
        boolean hasAllChildren = true;
        databaseNodes.add(databaseNode);
        Iterator containerIter = Lists.newArrayList(new ContainerNode[] {databaseNode.getGridFsNode(), databaseNode.getViewsNode(), databaseNode.getCollectionsNode(), databaseNode.getSystemCollectionsNode()}).iterator();

        while(containerIter.hasNext()) {
          ContainerNode containerNode = (ContainerNode)containerIter.next();
          if (containerNode.hasRealChildren()) {
            containerNodes.addAll(containerNode.getChildren());
          } else {
            hasAllChildren = false;
          }
        }

        // The database goes into the cache before the load starts, so later passes within the
        // expiry time do not submit it again.
        if (!hasAllChildren && nodeCache.getIfPresent(databaseNode) == null) {
          nodeCache.put(databaseNode, databaseNode);
          this.loadNode(databaseNode);
        }
      });
    });
    return (List)Stream.concat(containerNodes.stream(), Stream.concat(databaseNodes.stream(), connectionNodes.stream())).collect(Collectors.toList());
  }

  /**
   * Walks up the parents and tokenizes the name of each connection, database, collection or view
   * node under keys 0, -1, -2 and so on; other node kinds add no key. The walk ends when the
   * parent is null or is a ConnectionNode, so a collection's map ends with its database and never
   * holds the connection's name.
   */
  private void collectMatches(TreeNode node, List result) {
    Object topNode = node;
    SearchTokenizer tokenizer = new SearchTokenizer();
    Map tokens = new LinkedHashMap();
    int orderIndex = 0;
    while (topNode != null) {
      if (topNode instanceof ConnectionNode) {
        tokens.put(orderIndex--, tokenizer.tokenize(((TreeNode)topNode).getName()));
      }
      if (topNode instanceof DatabaseNode) {
        tokens.put(orderIndex--, tokenizer.tokenize(((TreeNode)topNode).getName()));
      }
      if (topNode instanceof CollectionOrViewNode) {
        tokens.put(orderIndex--, tokenizer.tokenize(((TreeNode)topNode).getName()));
      }
      if ((topNode = ((TreeNode)topNode).getParentNode()) instanceof ConnectionNode) break;
    }
    result.add(new SearchMatch(node, tokens));
  }

  /**
   * The refresh is queued, not run at once.
   */
  final void resetSearch() {
    searchBox.reset();
    scheduleRefresh();
  }

  public boolean hasFocus() {
    return hasFocus;
  }

  protected int getTreeStyle() {
    return SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL;
  }

  protected abstract void fillMenu(Menu menu);

  /**
   * Each call adds another toolbar to the search bar's second column.
   */
  public void addCollapseButton(SelectionAdapter selectionAdapter) {
    ToolBar toolBar = new ToolBar(toolbarComposite, SWT.FLAT);
    toolBar.setBackground(toolbarComposite.getBackground());
    ToolItem collapseButton =  new ToolItem(toolBar, SWT.PUSH);
    collapseButton.setToolTipText("Collapses the connections pane");
    collapseButton.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/level_left_edited.png"));
    collapseButton.addSelectionListener(selectionAdapter);
  }

    public void setNodeLabel(String databaseName, String collectionName) {
        contentProvider.setSelectedPath(databaseName, collectionName);
    }

    /**
     * Only the first selected item counts: a database loads itself and a container loads its
     * parent database. Any other node gives null, which loadNode ignores.
     */
    public void loadSelectedNode() {
        TreeItem[] items = this.tree.getSelection();
        if (ArrayUtils.isEmptyArray(items)) {
            return;
        }
        DatabaseNode databaseToLoad = null;
        if (items[0].getData() instanceof DatabaseNode) {
            databaseToLoad = (DatabaseNode)items[0].getData();
        } else if (items[0].getData() instanceof ContainerNode) {
            databaseToLoad=((ContainerNode)items[0].getData()).getParent();
        }
        loadNode(databaseToLoad);
    }

  /**
   * The work is submitted to the shared pool, and the permit is passed to loadCollectionNames. The
   * callback is moved back onto the UI thread and checks for a disposed tree again before touching
   * it.
   */
  public void loadNode(DatabaseNode dbNode) {
    if (this.tree.isDisposed()) {
      return;
    }
    if (dbNode != null) {
      Display display = tree.getDisplay();
      executor.submit(permit -> {
        permit.setLabel(dbNode.getAbsolutePath());
        dbNode.getConnection().loadCollectionNames(dbNode.getName(), throwable -> display.asyncExec(() -> {
          if (this.tree.isDisposed()) {
            return;
          }
          if (throwable != null) {
            // On failure the database is cleared and a loading-flagged "Couldn't load!" entry is
            // added to its collections, so hasRealChildren reports false and a later search, once
            // the cache entry expires, tries the load again.
            dbNode.clear();
            new CollectionNode("Couldn't load!", dbNode.getCollectionsNode()).setLoading(true);
            treeViewer.refresh(dbNode, true);
          } else {
            // On success the tree is refreshed and the collections container is expanded.
            dbNode.invalidate();
            treeViewer.refresh(dbNode, true);
            treeViewer.setExpandedState(dbNode.getCollectionsNode(), true);
          }
        }), permit);
      });
    }
  }


  public void loadSelectedTable() {
    TreeItem[] items=this.tree.getSelection();
    if (ArrayUtils.isEmptyArray(items)) {
      return;
    }
    if (items[0].getData() instanceof CollectionNode) {
      loadTable((CollectionNode)items[0].getData());
    }
  }

  private void loadTable(final CollectionNode collection) {
    Display display=this.tree.getDisplay();
    // Loading placeholders have no indexes to fetch.
    if (collection.isLoading()) return;
    executor.submit(permit -> {
      Connection3 connection = collection.getConnection();
      connection.loadIndexNames(collection.getDatabaseName(), collection.getName(), collection.isReadOnly(), throwable -> display.asyncExec(() -> {
        // The permit is released before the disposed check, so it is freed even when the tree is
        // gone.
        executor.release(permit);
        if (this.tree.isDisposed()) {
          return;
        }
        collection.clear();
        if (throwable != null) {
          new IndexNode("Couldn't load!", collection).setLoading(true);
          treeViewer.refresh(collection, true);
        } else {
          // Each index name becomes an IndexNode built with the collection as its parent; a null
          // list returns after the collection has been cleared, without refreshing the tree.
          List indexNames = connection.getCachedIndexNames(collection.getDatabaseName(), collection.getName(), collection.isReadOnly());
          if (null == indexNames) return;
          for (Iterator iter = indexNames.iterator(); iter.hasNext(); ) {
            String indexName = (String) iter.next();
            new IndexNode(indexName, collection);
          }
          treeViewer.refresh(collection, true);
        }
      }));
    });
  }

  /**
   * Returns null for anything that is not a TreeNode.
   */
  public ConnectionInfo getConnectionFor(Object object) {
    if (object instanceof TreeNode) {
      return ((TreeNode)object).getConnection().getConnectionInfo();
    }
    return null;
  }

  public TreeViewer getTreeViewer() {
    return treeViewer;
  }

  public Control getControl() {
    return rootComposite;
  }

  public DatabaseNode findNode(Connection3 connection, String databaseName) {
    return contentProvider.findDatabase(connection, databaseName);
  }

  public void select(Object object, boolean reveal) {
    StructuredSelection selection = new StructuredSelection(object);
    treeViewer.setSelection(selection, reveal);
  }

  public TreeItem[] getSelection() {
    return tree.getSelection();
  }

  public Tree getTree() {
    return tree;
  }

  public void refreshTree() {
    treeViewer.refresh(true);
  }
}
