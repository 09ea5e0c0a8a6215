/*
 * A list of DocumentField that rejects duplicates (by equals) on add and addAll, and reorders only
 * through moveUp and moveDown. Indexed insertion and set throw UnsupportedOperationException.
 * Positions therefore change only by appending, by removal, or by the adjacent swaps, which call
 * super.set to bypass the blocked override.
 */
package t3.utils.export2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import app.utils.document.DocumentField;

class UniqueElementList extends ArrayList<DocumentField> {
   
   public boolean addUnique(DocumentField o) {
      // contains is a linear scan, so each single add costs time proportional to the list size.
      if (!contains(o)) {
         return super.add(o);
      }
      return false;
   }
   
   @Override
   public boolean add(DocumentField o) {
      return addUnique(o);
   }
   
   /**
    * Adds only unique elements, and preserves the order of the collection.
    */
   @Override
   public boolean addAll(Collection<? extends DocumentField> collection) {
      // Snapshot of the current elements for constant-time lookups. The LinkedHashSet then drops
      // repeats within the incoming collection and keeps first-occurrence order. For example, list
      // [a] plus [b, a, c, b] appends b and c.
      Set<DocumentField> existingFields = new HashSet<>(this);
      // Returns false when nothing new is appended, including for an empty collection.
      return super.addAll(new LinkedHashSet<>(collection.stream().filter(f -> !existingFields.contains(f)).collect(Collectors.toList())));
   }

   @Override
   public boolean addAll(int index, Collection<? extends DocumentField> c) {
      throw new UnsupportedOperationException(getClass() + " does not support addAll(index, collection)");
   }
   
   @Override
   public DocumentField set(int index, DocumentField element) {
      throw new UnsupportedOperationException(getClass() + " does not support set(index, element)");
   }
   
   @Override
   public void add(int index, DocumentField element) {
      throw new UnsupportedOperationException(getClass() + " does not support add(index, element)");
   }
   
   /**
    * Returns false for the first element.
    */
   public boolean moveUp(int index) {
      // Index 0 and negative indices return false without change.
      if(index <= 0) {
         return false;
      }
      swap(index, index-1);
      return true;
   }
   
   /**
    * Returns false for the last element.
    */
   public boolean moveDown(int index) {
      // For size 3, index 2 returns false and index 1 swaps with index 2. On an empty list size-1
      // is -1, so index 0 returns false.
      if(index >= this.size() - 1) {
         return false;
      }
      swap(index, index+1);
      return true;
   }
   
   protected void swap(int a, int b) {
      DocumentField aObject = get(a);
      DocumentField bObject = get(b);
      super.set(b, aObject);
      super.set(a, bObject);
   }
}
