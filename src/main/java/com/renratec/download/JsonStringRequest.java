/*
 * Sends a JSON object as a string body through BaseRequest and turns the raw HTTP response bytes
 * back into a String result.
 */
package com.renratec.download;

import com.bytedance.sdk.adnet.err.e;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public final class JsonStringRequest extends BaseRequest<String> {
   public JsonStringRequest(String url, JSONObject requestBody) {
      // A null body object becomes a null body rather than the text "null".
      super(1, url, requestBody == null ? null : requestBody.toString(), null);
   }

   @Override
   public final NetResponse<String> parseNetworkResponse(HttpResponse response) {
      try {
         // Decodes the body with the charset taken from the response headers, or the decoded
         // fallback name when none is given, and attaches cache entries derived from the response.
         return NetResponse.success(
            new String(response.body, HttpCacheUtils.parseCharset(response.headers, StringDecoder.decode(""))),
            HttpCacheUtils.parseCacheHeaders(response)
         );
      } catch (UnsupportedEncodingException exception) {
         // An unknown charset name does not throw to the caller; it becomes an error response
         // wrapping the exception.
         return NetResponse.error(new e(exception));
      }
   }
}
