// Stand-in for the FishBun image picker library: lets the system picker choose one image and returns its Uri.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sangcomz.fishbun.define.Define;

import java.util.ArrayList;

public class AlbumPickActivity extends Activity {

    private static final int PICK_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Unlike FishBun's own album screen, this stub hands the choice to the system picker
            // and returns at most one Uri.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            ArrayList<Uri> list = new ArrayList<Uri>();
            list.add(data.getData());
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Define.INTENT_PATH, list));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
