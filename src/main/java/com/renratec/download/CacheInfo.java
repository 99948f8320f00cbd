/*
 * Mutable holder for a response status, entity tag, headers and two lifetimes, both starting at
 * -1.
 */
package com.renratec.download;

import java.util.Map;

public final class CacheInfo {
   public int code;
   public String etag;
   public Map<String, String> responseHeaders;
   public long softTtl = -1L;
   public long ttl = -1L;
}
