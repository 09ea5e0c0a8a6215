package app.utils;

import java.util.Collection;

/**
 * Supplier for collection items.
 * 
 */
@FunctionalInterface
public interface ItemsSupplier
{
  Collection getItems();

}
