package com.vivo.unionsdk.manifest;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VivoUnionTest {
    @Test
    public void manifestCheckFailsLoudlyWhenTheSdksManifestCannotBeRead() {
        ManifestCheckTask task = new ManifestCheckTask(RuntimeEnvironment.getApplication());
        task.checkManifest();
        assertThrows(IllegalArgumentException.class, () -> task.reportResult(null));
    }
}
