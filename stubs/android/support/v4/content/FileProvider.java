// Support library (android.support.v4, served only as an AAR): FileProvider.getUriForFile, the content:// URI
// under the provider's authority that names the file by its path.
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.Context;
import android.net.Uri;

import java.io.File;

public abstract class FileProvider extends ContentProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
    }
}
