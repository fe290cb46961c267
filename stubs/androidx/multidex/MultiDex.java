// Stand-in for AndroidX MultiDex: install is a no-op here.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
        // Nothing to do: from API 21 on (all levels Robolectric runs) the platform loads every dex file itself.
    }
}
