/*
 * Shows the last page of an item source's items as a toolbar of radio buttons, each holding its
 * node as data. The tree listens to the source: a change of items throws away every button and
 * image and builds them again, and a change of selection only re-marks the buttons. Icons are
 * copied pixel by pixel into SWT images, which this tree owns and disposes.
 */
package app.schema.view;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.image.PixelReader;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * A row of the items of an item source, from the outermost to the shown one; choosing one selects
 * it in the source.
 */
class ItemTree extends Composite implements ItemListener
{
    private final ItemSource source;
    private final ToolBar toolBar;
    /**
     * Images of the current buttons; SWT images hold native resources, so each rebuild and the
     * disposal of this tree must dispose them.
     */
    private final List<Image> images = new ArrayList<>();
    
    
    ItemTree(Composite parent, int style, ItemSource source)
    {
        super(parent, style);
        this.source = source;
        setLayout(new FillLayout());
        toolBar = new ToolBar(this, SWT.FLAT | SWT.WRAP | SWT.RIGHT);
        source.addListener(this);
        addDisposeListener(e -> disposeImages());
        // Builds the first row at once, since the source only calls back on later changes.
        onItemsChanged();
    }
    
    
    @Override
    public void onItemsChanged()
    {
        // The source may still call back after this widget was disposed; touching its toolbar then
        // would throw.
        if (isDisposed())
            return;
        for (ToolItem item : toolBar.getItems())
            item.dispose();
        disposeImages();
        
        List items = source.getItems();
        // With 12 items and a page size of 5, first is 7 and items 7 to 11 are shown; with 3 items
        // it is max(0, -2) = 0, so all are shown.
        int first = Math.max(0, items.size() - source.getPageSize());
        for (int i = first; i < items.size(); i++)
        {
            ItemNode node = (ItemNode) items.get(i);
            ToolItem item = new ToolItem(toolBar, SWT.RADIO);
            item.setText(node.getLabel());
            item.setToolTipText(node.getTooltip());
            if (node.getIcon() != null)
            {
                Image image = toSwtImage(node.getIcon());
                images.add(image);
                item.setImage(image);
            }
            // onSelectionChanged finds the button of the selected node by comparing this data by
            // identity.
            item.setData(node);
            item.addListener(SWT.Selection, e -> {
                // Selecting rebuilds this row, so it runs after the event of the item being replaced.
                if (item.getSelection())
                    getDisplay().asyncExec(() -> source.select(node));
            });
        }
        // New buttons start unmarked, so the source's selection is applied again.
        onSelectionChanged();
        // The number of buttons changes the row's size, so the parent and all its descendants are
        // laid out again.
        getParent().layout(true, true);
    }
    
    
    @Override
    public void onSelectionChanged()
    {
        if (isDisposed())
            return;
        Object selected = source.getSelectedNode().orElse(null);
        for (ToolItem item : toolBar.getItems())
            item.setSelection(item.getData() == selected);
    }
    
    
    private Image toSwtImage(javafx.scene.image.Image icon)
    {
        int width = (int) icon.getWidth();
        int height = (int) icon.getHeight();
        // ImageData rejects a zero size, so an empty icon gives a 1x1 image; the palette is direct
        // 24-bit RGB.
        ImageData data = new ImageData(Math.max(1, width), Math.max(1, height), 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
        PixelReader reader = icon.getPixelReader();
        if (reader != null)
        {
            for (int x = 0; x < width; x++)
                for (int y = 0; y < height; y++)
                {
                    int argb = reader.getArgb(x, y);
                    // The ARGB value is split: 0x80FF8000 gives pixel 0xFF8000 and alpha 0x80,
                    // that is 128.
                    data.setPixel(x, y, argb & 0xFFFFFF);
                    data.setAlpha(x, y, (argb >>> 24) & 0xFF);
                }
        }
        return new Image(getDisplay(), data);
    }
    
    
    private void disposeImages()
    {
        images.forEach(Image::dispose);
        images.clear();
    }
}
