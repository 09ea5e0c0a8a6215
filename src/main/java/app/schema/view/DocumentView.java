/*
 * Builds the SWT panel that inspects one document or field of a schema, with an item tree on top
 * and a tab folder with Charts, Statistics and Comments tabs beneath it. showItem is the main
 * entry point: it clears the charts pane, adds a header and the item's charts, rebuilds the tree
 * model around the item and fills in the details. Chart content is built as nested JavaFX VBox and
 * GridPane sections. currentItem is shared state: comment edits are written back to it and
 * reported through the callback, and copyStatistics builds its text report from it.
 * setRootDocument stores the root that document statistics are described against.
 */
package app.schema.view;

import com.google.common.collect.ImmutableMap;

import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javafx.beans.value.ChangeListener;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Point2D;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Separator;
import javafx.scene.image.ImageView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.DataFormat;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import fieldstats.DocumentField;
import fieldstats.DocumentItem;
import fieldstats.RootDocument;
import fieldstats.FieldName;
import t3.schema.rendering.ChartFactory;
import app.utils.Platform;
import app.utils.TextUtils;
import app.utils.docsview.IconLoader;
import app.utils.document.FieldType;
import app.utils.gui.ImageLoader;
import t3.utils.gui.fx.controls.ContentPane;
import t3.utils.gui.fx.controls.TooltipHelper;
import t3.utils.gui.fx.controls.embed.swt.FxCanvas;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

public class DocumentView
{
    public final static String NOT_SET = "Not set";
    /**
     * Minimum chart width in scaled pixels; StatsGridBuilder also uses it as the minimum width of
     * its grids.
     */
    final static double CHART_MIN_WIDTH = SwtUtils.scaledX(300);
    private static final double CHART_HEIGHT = SwtUtils.scaledY(400);
    
    static Font headerFont;
    static Font valueFont;
    
    private ContentPane contentPanel;
    Composite statsComposite;
    
    private final Composite rootComposite;
    private final TabItem commentsTab;
    final DocumentTreeModel itemModel = new DocumentTreeModel(this);
    /**
     * Builds every chart at the minimum width and a fixed height of 400 scaled pixels.
     */
    final ChartFactory chartFactory = new ChartFactory(CHART_MIN_WIDTH, CHART_HEIGHT);
    
    Text commentText;
    /**
     * Item whose comment and statistics are shown; comment edits and copyStatistics act on it.
     */
    private DocumentItem currentItem;
    final TabFolder tabFolder;
    
    private RootDocument rootDocument;
    private DocumentCallback listener;
    
    
    /**
     * Shortens names and paths for labels and tooltips using TextUtils.truncate with a limit of
     * 30.
     */
    public static String abbreviate(String string)
    {
        return TextUtils.truncate(string, 30);
    }
    
    
    public DocumentView(Composite parent, int flags, DocumentCallback listener)
    {
        this.listener = listener;
        
        // One-column grid: the item tree is added first, so it sits above the tab folder created
        // after it.
        rootComposite = new Composite(parent, flags);
        rootComposite.setLayout(GridLayoutBuilder.gridLayout().columns(1).create());
        buildItemsView(listener);
        
        tabFolder = new TabFolder(rootComposite, SWT.NONE);
        tabFolder.setLayoutData(LayoutDataBuilder.layoutData().grab(true, true).create());
        
        TabItem chartsTab = new TabItem(tabFolder, SWT.NONE);
        chartsTab.setText("Charts");
        buildChartsTab(chartsTab);
        
        TabItem statsTab = new TabItem(tabFolder, SWT.NONE);
        statsTab.setText("Statistics");
        buildStatisticsTab(statsTab);
        
        commentsTab = new TabItem(tabFolder, SWT.NONE);
        commentsTab.setText("Comments");
        buildCommentsTab(commentsTab);
    }
    
    
    private void buildCommentsTab(TabItem tab)
    {
        // Multi-line, wrapping text with a vertical scroll bar serves as the comment editor.
        commentText = new Text(tab.getParent(), SWT.WRAP | SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
        tab.setControl(commentText);
        
        commentText.addModifyListener(event -> 
        {
            // Edits made while no item is shown are ignored; otherwise the text becomes the item's
            // comment and the owner is told the item changed.
            if (currentItem == null)
                return;
            
            currentItem.setComment(commentText.getText());
            listener.onItemUpdated(currentItem);
        });
        
        // Focus moves to the comment text whenever the Comments tab is chosen.
        tab.getParent().addSelectionListener(new TabFocusListener(this, tab));
    }
    
    
    private void buildChartsTab(TabItem chartsTab)
    {
        Composite chartsTabContent = new Composite(chartsTab.getParent(), SWT.NONE);
        chartsTabContent.setLayout(GridLayoutBuilder.gridLayout().columns(1).margins(10, 10).create());
        // Charts are added to this pane, which showItem clears for each new item.
        contentPanel = SwtUtils.createContentPane(chartsTabContent, true, true);
        
        chartsTab.setControl(chartsTabContent);
    }
    
    
    private static ContentPane createScrollArea(TabItem tab, boolean hor, boolean vert)
    {
        AtomicReference<Consumer> ref = new AtomicReference<>();
        ContentSizeScroller scroll = new ContentSizeScroller(tab.getParent(), (vert ? SWT.V_SCROLL : SWT.NONE) | (hor ? SWT.H_SCROLL : SWT.NONE), ref);
        FxCanvas fxCanvas = new FxCanvas(scroll, SWT.NONE);
        
        ContentPane contentPane = new ContentPane();
        contentPane.setFillWidth(true);
        contentPane.setBackground(new Background(new BackgroundFill(Color.WHITE, CornerRadii.EMPTY, Insets.EMPTY)));
        contentPane.setAlignment(Pos.TOP_CENTER);
        contentPane.heightProperty().addListener(
                        (ChangeListener<Number>) 
                        (observable, oldHeight, newHeight) -> 
        {
            scroll.setMinHeight((int) newHeight.doubleValue() + SwtUtils.scaledY(20));
        });
        fxCanvas.setScene(new Scene(contentPane.toNode()));
        scroll.setMinWidth((int) CHART_MIN_WIDTH);
        scroll.setExpandHorizontal(true);
        scroll.setExpandVertical(true);
        scroll.setContent(fxCanvas);
        tab.setControl(scroll);
        
        return contentPane;
    }
    
    
    private void buildItemsView(DocumentCallback listener)
    {
        ItemTree tree = new ItemTree(rootComposite, SWT.NONE, itemModel);
        tree.setLayoutData(LayoutDataBuilder.layoutData().grab(true, false).create());
        
        // Selection changes in the tree reach the callback through SelectionNotifier.
        itemModel.addListener(new SelectionNotifier(this, listener));
    }
    
    
    public void setRootDocument(RootDocument rootDocument)
    {
        this.rootDocument = rootDocument;
        // Shows the root document's top item straight away.
        showItem(rootDocument.root);
    }
    
    
    public void showComments(DocumentItem item)
    {
        // Set before the text is filled in, so comment edits belong to the new item.
        currentItem = item;
        commentText.setText(item.getComment());
        
        tabFolder.setSelection(commentsTab);
        // Focus is requested later on the UI thread, after the tab switch has been processed; the
        // dispose check covers the panel closing in between.
        Display.getDefault().asyncExec(() -> 
        {
            if (!commentText.isDisposed())
                commentText.setFocus();
        });
        
        // Relayouts all descendants so the changed content is sized again.
        rootComposite.layout(true, true);
    }
    
    
    public void showItem(DocumentItem item)
    {
        currentItem = item;
        commentText.setText(item.getComment());
        
        // Old charts are removed first; an item that is neither a document nor a field leaves the
        // pane empty.
        contentPanel.clear();
        if (item instanceof FieldName)
        {
            showDocument((FieldName) item, rootDocument);
        }
        else if (item instanceof DocumentField)
        {
            showField((DocumentField) item);
        }
        
        rootComposite.layout(true, true);
    }
    
    
    private void showDocument(FieldName doc, RootDocument rootDoc)
    {
        showHeader(doc, doc);
        // The document's own chart, if the factory builds one, takes its title from
        // ChartFactory.titleOf, or an empty title.
        chartFactory.build(doc)
            .map(chart -> buildSection(Optional.empty(), ChartFactory.titleOf(doc).orElse(""), chart))
            .ifPresent(this::addChart);
        
        // a document with a single field also shows that field's charts
        if (doc.getFields().size() == 1)
            visitCharts((DocumentField) doc.getFields().stream().findFirst().get(), (Consumer<Region>) this::addChart);
        
        // The tree is rebuilt after the charts, then the details are described against the root
        // document.
        itemModel.rebuildItems(doc);
        new DetailsPanel(this).describeDocument(doc, rootDoc);
    }
    

    private void showField(DocumentField field)
    {
        FieldName doc = field.getFieldName();
        // A field without a document shows nothing beyond the clear already done in showItem.
        if (doc == null)
            return;
        
        showHeader(field, doc);
        
        // The field's main chart comes first, followed by those its chart descriptions yield.
        chartFactory.build(field).ifPresent(this::addChart);
        
        visitCharts(field, (Consumer<Region>) this::addChart);
        itemModel.rebuildItems(field);

        // Distributed fields get a summary and others get full details; copyStatistics makes the
        // same choice for the text report.
        if (field.isDistributed())
            new DetailsPanel(this).describeFieldSummary(field, doc);
        else
            new DetailsPanel(this).describeFieldDetails(field, doc);
    }
    
    
    /**
     * Sends each chart the field describes to gui as a wrapped section.
     */
    public void visitCharts(DocumentField field, Consumer gui)
    {
        field.visit(new ChartVisitor(this, gui, field));
    }
    
    
    private void showHeader(DocumentItem source, FieldName doc)
    {
        String header = "Inspecting field '" + abbreviate(doc.getName()) + "'";
        if (source instanceof DocumentField)
        {
            FieldType type = ((DocumentField) source).getType();
            // MULTIPLE types are labelled Numeric, so a MULTIPLE field named age yields Inspecting
            // field 'age' of type 'Numeric'.
            header += " of type '" + (type == FieldType.MULTIPLE ? "Numeric" : type.toString()) + "'";
        }
        // The header gets 20 scaled pixels of padding on every side and a larger font than section
        // titles.
        contentPanel.addSection(padNode(new Insets(SwtUtils.scaledY(20)), buildTitleRow(Optional.empty(), header, "-fx-font-size:1.7em;")));
    }
    
    
    private void addChart(Region chart)
    {
        // Each chart is preceded by a wide, centred separator.
        Separator sep = new Separator();
        sep.setHalignment(HPos.CENTER);
        sep.setPrefWidth(SwtUtils.scaledX(1000));
        contentPanel.addNode(sep);
        contentPanel.addNode(chart);
    }
    
    
    static Region wrapChart(String title, DocumentField field, Region chart)
    {
        Optional<ImageView> image = Optional.empty();
        // More than 5000 values adds an imprecision icon; exactly 5000 does not.
        if (field.getCount() > 5000)
        {
            javafx.scene.image.Image precicionImg = IconLoader.load("t3/schemaexplorer/gui/chart-imprecise-icon-32x32.png");
            ImageView img = new ImageView(precicionImg);
            img.addEventHandler(MouseEvent.MOUSE_ENTERED, event -> 
            {
                // The tooltip appears at screen coordinates just right of the icon's top edge,
                // offset by 20 scaled pixels.
                Point2D point = img.localToScreen(new Point2D(img.getLayoutBounds().getMaxX() + SwtUtils.scaledX(20), img.getLayoutBounds().getMinY()));
                TooltipHelper.getInstance().show(img, "This chart was built from only 5000 individual values and thus may not be entirely accurate.", point.getX(), point.getY());
            });
            image = Optional.of(img);
        }
        
        Region chartSection = buildSection(image, title, chart);
        return chartSection;
    }
    
    
    static Region stackNodes(Node... nodes)
    {
        VBox box = new VBox();
        // Nodes are stacked top to bottom in argument order.
        Arrays.stream(nodes).forEach(box.getChildren()::add);
        return box;
    }
    
    
    static Region padNode(Insets padding, Node node)
    {
        // Wraps the node in a VBox so padding can be applied around it.
        VBox padded = new VBox();
        padded.getChildren().add(node);
        padded.setPadding(padding);
        return padded;
    }
    
    
    private static Region buildSection(Optional<ImageView> icon, String title, Node content)
    {
        VBox box = new VBox();
        GridPane titleRow = buildTitleRow(icon, title, "-fx-font-size:1.5em;");
        // The title row sits above the content with a 10-pixel bottom gap, and the whole section
        // is padded by 20.
        titleRow.setPadding(new Insets(0, 0, SwtUtils.scaledY(10), 0));
        box.getChildren().add(titleRow);
        box.getChildren().add(content);
        box.setPadding(new Insets(SwtUtils.scaledX(20)));
        return box;
    }
    
    
    private static GridPane buildTitleRow(Optional<ImageView> icon, String title, String textStyle)
    {
        GridPane titleRow = new GridPane();
        int iconSize = SwtUtils.scaledX(32);
        
        javafx.scene.text.Text text = new javafx.scene.text.Text();
        text.setText(title);
        text.setStyle(textStyle);
        
        // Without an icon, an empty HBox fills column 0, so the title stays in column 1 either
        // way.
        if (!icon.isPresent())
        {
            titleRow.add(new HBox(), 0, 0);
            titleRow.add(text, 1, 0);
        }
        else
        {
            icon.get().maxWidth(iconSize);
            icon.get().maxHeight(iconSize);
            icon.get().setFitWidth(iconSize);
            icon.get().setFitHeight(iconSize);
            titleRow.add(icon.get(), 0, 0);
            titleRow.add(text, 1, 0);
        }
        
        // Column 0 is at least 1.2 icon widths, for example 38.4 for an unscaled 32-pixel icon;
        // column 1 takes 90 percent and centres the title.
        double iconWidthMin = iconSize * 1.2;
        ColumnConstraints constr1 = new ColumnConstraints();
        constr1.setMinWidth(iconWidthMin);
        constr1.setHalignment(HPos.CENTER);
        titleRow.getColumnConstraints().add(constr1);
        
        ColumnConstraints constr2 = new ColumnConstraints();
        constr2.setPercentWidth(90);
        constr2.setHalignment(HPos.CENTER);
        titleRow.getColumnConstraints().add(constr2);
        
        titleRow.setPadding(new Insets(0, 0, 0, 0));
        
        return titleRow;
    }
    

    private void buildStatisticsTab(TabItem tab)
    {
        Composite composite =  new Composite(tab.getParent(), SWT.NONE);
        composite.setLayout(GridLayoutBuilder.gridLayout().columns(1).margins(10, 10).create());

        // On macOS both this composite and the stats composite are given a white system
        // background.
        if (Platform.isMac())
        {
            org.eclipse.swt.graphics.Color white = Display.getCurrent().getSystemColor(SWT.COLOR_WHITE);
            composite.setBackground(white);
        }
        
        final ToolBar toolbar = new ToolBar(composite, SWT.FLAT);
        toolbar.setLayoutData(LayoutDataBuilder.layoutData().grab(true, false).create());
        final ToolItem copyStats = new ToolItem(toolbar, SWT.PUSH);
        final org.eclipse.swt.graphics.Image copyIcon = ImageLoader.getImage("/t3/utils/fc/16x16/copy.png");
        copyStats.setImage(copyIcon);
        copyStats.setToolTipText("Copy the statistics below into clipboard");
        copyStats.addSelectionListener(new CopyStatsListener(this));
        
        // The stats area scrolls both ways and expands to fill the tab.
        final ScrolledComposite statsScroll = new ScrolledComposite(composite, SWT.V_SCROLL | SWT.H_SCROLL);
        statsScroll.setExpandHorizontal(true);
        statsScroll.setExpandVertical(true);
        statsScroll.setLayoutData(LayoutDataBuilder.layoutData().grab(true, true).create());
        
        statsComposite = new Composite(statsScroll, SWT.NONE);
        // Two-column grid for statistic rows.
        statsComposite.setLayout(GridLayoutBuilder.gridLayout()
                        .columns(2)
                        .margins(SwtUtils.scaledX(10), SwtUtils.scaledY(10))
                        .create());
        
        if (Platform.isMac())
        {
            org.eclipse.swt.graphics.Color white = Display.getCurrent().getSystemColor(SWT.COLOR_WHITE);
            statsComposite.setBackground(white);
        }
        
        statsScroll.setContent(statsComposite);
        
        tab.setControl(composite);
        composite.layout();
    }
    
    
    final void copyStatistics()
    {
        // Nothing is copied when no item has been shown.
        if (currentItem == null)
            return;
        
        TextReportBuilder builder = new TextReportBuilder(this);
        // The text report mirrors showItem: documents are described against the root document, and
        // fields are described by whether they are distributed.
        if (currentItem instanceof FieldName)
        {
            builder.describeDocument((FieldName) currentItem, rootDocument);
        }
        else if (currentItem instanceof DocumentField)
        {
            DocumentField field = (DocumentField) currentItem;
            if (field.isDistributed())
            {
                builder.describeFieldSummary(field, field.getFieldName());
            }
            else
            {
                builder.describeFieldDetails(field, field.getFieldName());
            }
        }
        
        // The report replaces the JavaFX system clipboard content as plain text; an item of any
        // other type yields an empty report.
        Clipboard clip = Clipboard.getSystemClipboard();
        final String report = builder.report.toString();
        clip.setContent(ImmutableMap.<DataFormat, Object>builder().put(DataFormat.PLAIN_TEXT, report).build());
    }
}
