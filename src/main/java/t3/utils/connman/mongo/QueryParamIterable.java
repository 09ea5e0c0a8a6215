/*
 * Lets a UrlQuery be iterated; each iterator starts from the beginning of the query.
 */
package t3.utils.connman.mongo;

import java.util.Iterator;

class QueryParamIterable implements Iterable {
   final UrlQuery owner;

   QueryParamIterable(final UrlQuery _owner) {
      this.owner = _owner;
   }

   @Override
   public Iterator iterator() {
      return new QueryParamIterator(this);
   }
}
