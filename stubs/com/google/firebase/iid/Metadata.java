// Stand-in for Firebase instance id's Metadata: reads the app's version code from the package
// manager.
package com.google.firebase.iid;

import android.content.Context;
import android.content.pm.PackageManager;

public class Metadata {
    public final Context context;

    public Metadata(Context context) {
        this.context = context;
    }

    public String getAppVersionCode() {
        try {
            return Integer.toString(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
