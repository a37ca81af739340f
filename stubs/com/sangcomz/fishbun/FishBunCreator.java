// Stand-in for the FishBun image picker library: takes the picker settings and opens AlbumPickActivity.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.define.Define;

public class FishBunCreator {

    private final Activity activity;

    FishBunCreator(Activity activity) {
        this.activity = activity;
    }

    /**
     * This and the other settings ignore their arguments in this stub, whereas FishBun applies
     * them to its picker.
     */
    public FishBunCreator setActionBarColor(int color) {
        return this;
    }

    public FishBunCreator setAlbumThumbnailSize(int size) {
        return this;
    }

    public FishBunCreator setPickerCount(int count) {
        return this;
    }

    public FishBunCreator setCamera(boolean camera) {
        return this;
    }

    public FishBunCreator textOnImagesSelectionLimitReached(String text) {
        return this;
    }

    public FishBunCreator textOnNothingSelected(String text) {
        return this;
    }

    public FishBunCreator setReachLimitAutomaticClose(boolean close) {
        return this;
    }

    public void startAlbum() {
        Intent intent = new Intent(activity, AlbumPickActivity.class);
        activity.startActivityForResult(intent, Define.ALBUM_REQUEST_CODE);
    }
}
