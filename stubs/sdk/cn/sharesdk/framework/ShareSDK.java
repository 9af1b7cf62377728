// Stand-in for the Mob ShareSDK entry point: nothing to initialise, since the stand-in
// OnekeyShare hands the share to Android's own chooser.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
