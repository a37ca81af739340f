// Stand-in for the AerServ ad SDK: an interstitial ad that never shows anything.
package com.aerserv.sdk;

public class AerServInterstitial {

    private final AerServConfig config;

    public AerServInterstitial(AerServConfig config) {
        this.config = config;
    }

    public void show() {
        // No ad and no network in the stand-in.
    }
}
