/*
 * Opens an InputStream for an image URI by dispatching on its scheme. HTTP and HTTPS go through a
 * redirect-following HttpURLConnection. File and content URIs are read directly or, for MIME types
 * matching a decoded prefix, replaced by a PNG thumbnail. Asset and drawable URIs are opened from
 * the app's resources. Network and plain-file streams are wrapped in ContentLengthInputStream so
 * callers know the expected size, and connections use a fixed 5-second connect timeout with a
 * configurable read timeout.
 */
package com.renratec.download;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class MultiSchemeImageDownloader implements ImageDownloader {
  protected final Context context;
  protected final int connectTimeout;
  protected final int readTimeout;

  public MultiSchemeImageDownloader(Context context) {
    // The read timeout defaults to 20000 ms.
    this(context, 20000);
  }

  public MultiSchemeImageDownloader(Context context, int timeout) {
    this.context = context.getApplicationContext();
    this.connectTimeout = 5000;
    this.readTimeout = timeout;
  }

  private InputStream openStreamFromNetwork(String path) throws IOException {
    HttpURLConnection httpURLConnection = openHttpConnection(path);
    int redirectCount = 0;
    // Follows 3xx responses to the location in the decoded header at most five times; a sixth
    // redirect is not followed and then fails the 200 check below. Example: 301, then 302, then
    // 200 opens three connections in all.
    while (httpURLConnection.getResponseCode() / 100 == 3 && redirectCount < 5) {
      httpURLConnection = openHttpConnection(httpURLConnection.getHeaderField(StringDecoder.decode("")));
      redirectCount++;
    }
    InputStream inputStream;
    try {
      inputStream = httpURLConnection.getInputStream();
    } catch (IOException e) {
      // On failure the error stream is read to its end and closed before the exception is
      // rethrown, which lets HttpURLConnection reuse the underlying connection.
      InputStream errorStream = httpURLConnection.getErrorStream();
      byte[] data = new byte[32768];
      try {
        while (errorStream.read(data, 0, 32768) != -1) {
        }
      } catch (IOException ignored) {
      } finally {
        StreamUtils.closeQuietly(errorStream);
      }
      throw e;
    }
    // Any response code other than 200, including other 2xx codes such as 204, becomes an
    // IOException carrying that code.
    if (httpURLConnection.getResponseCode() != 200) {
      StreamUtils.closeQuietly(inputStream);
      throw new IOException(StringDecoder.decode("") + httpURLConnection.getResponseCode());
    }
    return new ContentLengthInputStream(new BufferedInputStream(inputStream, 32768), httpURLConnection.getContentLength());
  }

  private HttpURLConnection openHttpConnection(String path) throws IOException {
    // Uri.encode escapes characters outside the decoded allowed set before the URL is built.
    String formattedURL = Uri.encode(path, StringDecoder.decode(""));
    URL url = new URL(formattedURL);
    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
    httpURLConnection.setConnectTimeout(this.connectTimeout);
    httpURLConnection.setReadTimeout(this.readTimeout);
    return httpURLConnection;
  }

  @Override
  public final InputStream getStream(String imageUri, Object extra) throws IOException {
    ImageDownloader.Scheme scheme = ImageDownloader.Scheme.ofUri(imageUri);
    switch (scheme) {
      case HTTP:
      case HTTPS:
        return openStreamFromNetwork(imageUri);
      case FILE:
        String filePath = ImageDownloader.Scheme.FILE.crop(imageUri);
        InputStream inputStream = null;
        // A file whose MIME type does not match is streamed with its file length as the content
        // length. For a matching type, a thumbnail is built and PNG-compressed, and the quality
        // argument is ignored for PNG. The result is null when no thumbnail can be made or the API
        // level is below 8.
        String extension = MimeTypeMap.getFileExtensionFromUrl(imageUri);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        boolean isVideoFile = (mimeType != null) && mimeType.startsWith(StringDecoder.decode(""));
        if (!isVideoFile) {
          BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(filePath), 32768);
          int totalSize = (int) new File(filePath).length();
          inputStream = new ContentLengthInputStream(bufferedInputStream, totalSize);
        } else {
          if (Build.VERSION.SDK_INT >= 8) {
            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(filePath, 2);
            if (thumbnail != null) {
              ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
              thumbnail.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
              inputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            }
          }
        }
        return inputStream;
      case CONTENT:
        InputStream contentStream;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(imageUri);
        String mime = context.getContentResolver().getType(uri);
        boolean isVideo = (mime != null) && mime.startsWith(StringDecoder.decode(""));
        if (isVideo) {
          // The last path segment must be a numeric id, otherwise Long.valueOf throws
          // NumberFormatException. A null thumbnail falls through to opening the URI itself.
          long videoId = Long.valueOf(uri.getLastPathSegment());
          Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, videoId, 1, null);
          if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
            return new ByteArrayInputStream(baos.toByteArray());
          }
        } else if (imageUri.startsWith(StringDecoder.decode(""))) {
          ContentResolver pResolver = context.getContentResolver();
          // From API 14, the extra true argument asks for the high-resolution contact photo when
          // one exists.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            contentStream = ContactsContract.Contacts.openContactPhotoInputStream(pResolver, uri, true);
          } else {
            contentStream = ContactsContract.Contacts.openContactPhotoInputStream(pResolver, uri);
          }
          return contentStream;
        }
        return resolver.openInputStream(uri);
      case ASSETS:
        // crop strips the scheme prefix, leaving the path relative to the assets folder.
        String nestedPath = ImageDownloader.Scheme.ASSETS.crop(imageUri);
        return context.getAssets().open(nestedPath);
      case DRAWABLE:
        String resourcePrefixId = ImageDownloader.Scheme.DRAWABLE.crop(imageUri);
        // The drawable URI carries a numeric resource id; a non-numeric one throws
        // NumberFormatException.
        int imageRes = Integer.parseInt(resourcePrefixId);
        return context.getResources().openRawResource(imageRes);
      default:
        // Unknown schemes fail with the URI formatted into the message.
        throw new UnsupportedOperationException(String.format(StringDecoder.decode(""), imageUri));
    }
  }

}
