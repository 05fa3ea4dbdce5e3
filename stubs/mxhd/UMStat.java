/* Stand-in for the app's wrapper of the Umeng statistics SDK, which can't be had here. */
package mxhd;

import android.content.Context;
import android.util.Log;

public class UMStat {

    /** Flushes the statistics before the process is killed. */
    public static void OnKillProcess(Context context) {
        Log.i("UMStat", "OnKillProcess: statistics flushed");
    }
}
