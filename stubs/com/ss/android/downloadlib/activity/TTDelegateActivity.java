// Download library internal (stand-in): the activity through which the download side opens a deep link
// (֏(url)) and asks for permissions (֏(key, permissions)), answering PermissionHelper under the key:
// notifyCallback(key) when all are granted, notifyCallback(key, permission) with the first one denied.
package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.renratec.download.PermissionHelper;
import com.renratec.download.ServiceLocator;

public class TTDelegateActivity extends Activity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_KEY = "key";
    private static final String EXTRA_PERMISSIONS = "permissions";

    public static void ֏(String url) {
        Intent intent = new Intent(ServiceLocator.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_URL, url);
        ServiceLocator.getContext().startActivity(intent);
    }

    public static void ֏(String key, String[] permissions) {
        Intent intent = new Intent(ServiceLocator.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ServiceLocator.getContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        if (url != null) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception ignored) {
            }
            finish();
            return;
        }
        String[] permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null || permissions.length == 0) {
            PermissionHelper.notifyCallback(intent.getStringExtra(EXTRA_KEY));
            finish();
            return;
        }
        requestPermissions(permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String key = getIntent().getStringExtra(EXTRA_KEY);
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                PermissionHelper.notifyCallback(key, permissions[i]);
                finish();
                return;
            }
        }
        PermissionHelper.notifyCallback(key);
        finish();
    }
}
