package com.vivo.unionsdk.d;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.vivo.unionsdk.SdkPreferences;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VivoUnionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void unionStartStoresTheChannelThatTheGamesApkCarries() throws Exception {
        File apk = folder.newFile("game.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
            zip.setComment("store-42");
        }
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo game = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        game.applicationInfo.sourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(game);

        VivoUnionSDK.initSdk(context, "", false);
        shadowOf(StatsReporter.getInstance(context).getHandler().getLooper()).idle();
        assertEquals("store-42", SdkPreferences.getInstance(context).getChannel());
    }
}
