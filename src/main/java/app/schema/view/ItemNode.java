package app.schema.view;

import javafx.scene.image.Image;

/**
 * One entry of the item tree: a label or an icon, a tooltip, and the schema item it stands for.
 */
class ItemNode
{
    /**
     * The label is fixed at creation; tooltip, icon and user data start null and may be set later.
     */
    private final String label;
    private String tooltip;
    private Image icon;
    private Object userData;
    
    
    /**
     * An unlabelled node has an empty label rather than null.
     */
    ItemNode()
    {
        this("");
    }
    
    
    ItemNode(String label)
    {
        this.label = label;
    }
    
    
    String getLabel()
    {
        return label;
    }
    
    
    String getTooltip()
    {
        return tooltip;
    }
    
    
    void setTooltip(String tooltip)
    {
        this.tooltip = tooltip;
    }
    
    
    Image getIcon()
    {
        return icon;
    }
    
    
    void setIcon(Image icon)
    {
        this.icon = icon;
    }
    
    
    Object getUserData()
    {
        return userData;
    }
    
    
    void setUserData(Object userData)
    {
        this.userData = userData;
    }
}
