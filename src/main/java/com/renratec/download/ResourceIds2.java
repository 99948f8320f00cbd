package com.renratec.download;

import android.content.Context;

/**
 * Looks up resource identifiers by name; every lookup returns 0 on failure.
 */
public final class ResourceIds2 {
    public static int getResourceId(Context context, String name) {
        try {
            return context.getResources().getIdentifier(name, StringDecoder.decode(""), context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getResourceId(String name) {
        try {
            return SdkContext.getContext().getResources().getIdentifier(name, StringDecoder.decode(""), SdkContext.getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getResourceIdInPackage(String name, String packageName) {
        try {
            return SdkContext.getContext().getResources().getIdentifier(name, StringDecoder.decode(""), packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getResourceIdOfType(String name) {
        try {
            return SdkContext.getContext().getResources().getIdentifier(name, StringDecoder.decode(""), SdkContext.getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getResourceIdOfTypeInPackage(String name, String packageName) {
        try {
            return SdkContext.getContext().getResources().getIdentifier(name, StringDecoder.decode(""), packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getOtherResourceId(String name) {
        try {
            return SdkContext.getContext().getResources().getIdentifier(name, StringDecoder.decode(""), SdkContext.getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getAnotherResourceId(String name) {
        try {
            return SdkContext.getContext().getResources().getIdentifier(name, StringDecoder.decode(""), SdkContext.getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
