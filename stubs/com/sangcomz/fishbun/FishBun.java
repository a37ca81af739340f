// Stand-in for the FishBun image picker library: entry point returning the picker builder.
package com.sangcomz.fishbun;

import android.app.Activity;

public class FishBun {

    public static FishBunCreator with(Activity activity) {
        return new FishBunCreator(activity);
    }
}
