/*
 * Lists the tabs that come after a given tab in its CTabFolder.
 */
package app.utils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;

public final class TabUtils {

    public static List<CTabItem> getFollowingTabs(CTabItem tabItem) {
        // Only tabs that are showing are accepted; any other tab throws IllegalArgumentException.
        if (!tabItem.isShowing()) {
            throw new IllegalArgumentException("tab should be visible");
        }

        List<CTabItem> tabsList = new ArrayList<CTabItem>();
        CTabFolder tabFolder = tabItem.getParent();
        // Starts one past the tab's own index and runs to the end, so the result follows folder
        // order and the last tab gives an empty list.
        for (int i = tabFolder.indexOf(tabItem) + 1; i < tabFolder.getItemCount(); i++) {
            tabsList.add(tabFolder.getItem(i));
        }
        return tabsList;
    }

}
