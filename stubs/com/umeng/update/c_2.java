// Stand-in for the Umeng update SDK (its obfuscated update agent, called as c_2.a(context)), which no
// registry serves: its update server is not reachable here, so the check finds no update and shows
// nothing.
package com.umeng.update;

import android.content.Context;

public class c_2 {
    public static void a(Context context) {
    }
}
