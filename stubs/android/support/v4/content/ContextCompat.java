// Support library (android.support.v4, served only as an AAR): ContextCompat.checkSelfPermission, the
// framework's own check of a permission for this process.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
