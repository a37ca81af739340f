// Stand-in for the AerServ ad SDK: holds the context and placement id of an ad.
package com.aerserv.sdk;

import android.content.Context;

public class AerServConfig {

    private final Context context;
    private final String placement;

    public AerServConfig(Context context, String placement) {
        this.context = context;
        this.placement = placement;
    }
}
