// Stand-in for a font context wrapper library (obfuscated here as g.a.a.a.c_2, called as
// c_2.a(context) in attachBaseContext), which no registry serves. It wraps the context as the
// library does; no custom font ships with the app, so views keep their default typeface.
package g.a.a.a;

import android.content.Context;
import android.content.ContextWrapper;

public class c_2 extends ContextWrapper {
    private c_2(Context base) {
        super(base);
    }

    public static ContextWrapper a(Context base) {
        return new c_2(base);
    }
}
