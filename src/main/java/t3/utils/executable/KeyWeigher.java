/*
 * Weighs a cache entry by the normalized lengths of its key and value combined.
 */
package t3.utils.executable;

import com.google.common.cache.Weigher;

import app.utils.TextUtils;

final class KeyWeigher implements Weigher<String, String> {
  @Override
  public int weigh(String key, String value) {
    return TextUtils.normalize(key).length() + TextUtils.normalize(value).length();
  }
}
