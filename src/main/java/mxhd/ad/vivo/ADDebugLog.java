/*
 * Writes an info-level log line under the app tag only when ad logging is on.
 */
package mxhd.ad.vivo;

import android.util.Log;

import mxhd.AppConfig;

public class ADDebugLog {

    public static void i(String text)
    {
        if( !AppConfig.ADLog ) return;
        Log.i( AppConfig.AppTag, text );
    }
}
