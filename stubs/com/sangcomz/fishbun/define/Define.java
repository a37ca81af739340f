// Stand-in for the FishBun image picker library: the request code and result extra name.
package com.sangcomz.fishbun.define;

public class Define {
    public static final int ALBUM_REQUEST_CODE = 27;
    public static final String INTENT_PATH = "intent_path";
}
