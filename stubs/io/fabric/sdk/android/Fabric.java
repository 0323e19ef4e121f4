// Stand-in for io.fabric.sdk.android.Fabric (Fabric, not served): crash reporting can't be had, so
// starting the kits does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
