/*
 * Shows one image passed in the "imageUri" extra, in the form CollectionActivity sends it, and
 * offers sharing, rating, a link to more apps and a way back home. onCreate loads the image and
 * wires every button, and compoundPath keeps the extra so shareImg can use it later. When the
 * device is online, an interstitial ad and the banner are shown.
 */
package com.jalnovo.jewelleryphotoeditor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServInterstitial;

import java.io.File;
import java.util.List;

public class ResultActivity extends AppCompatActivity {
    ImageView imageBack,imageHome;
    private String compoundPath;
    private boolean isResumed = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_activity);

        // When offline, neither ad is requested and the banner view stays as laid out.
        if (isOnline()) {

            AerServConfig config_inst = new AerServConfig(ResultActivity.this, getResources().getString(R.string.aerserv_PLC_interstitial));
            AerServInterstitial interstitial = new AerServInterstitial(config_inst);
            interstitial.show();

            AerServConfig config = new AerServConfig(this,getResources().getString(R.string.aerserv_PLC_banner));
            AerServBanner banner = findViewById(R.id.banner);
            banner.configure(config).show();
        }

        ImageView iv_dis = findViewById(R.id.iv_dis);
        ImageView iv_more = findViewById(R.id.iv_more);
        // The button with id iv_edit opens this app's own store listing through openWebLink.
        ImageView iv_rate = findViewById(R.id.iv_edit);
        ImageView iv_share = findViewById(R.id.iv_shae);
        imageBack = findViewById(R.id.imageBack);
        imageHome = findViewById(R.id.imageHome);

        // A null or empty extra leaves the image view blank, and shareImg then returns early too.
        compoundPath = getIntent().getStringExtra("imageUri");
        if (!TextUtils.isEmpty(compoundPath)) {
            iv_dis.setImageURI(Uri.parse(compoundPath));
        }

        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMoreApp();
            }
        });

        iv_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebLink(getPackageName());
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImg();
            }
        });

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imageHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ResultActivity.this, MainActivity.class);
                // CLEAR_TOP removes the activities above an existing MainActivity in the back
                // stack, and finish ends this screen in every case.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        });
    }//End of oncreate


    @Override
    public void onPause() {
        isResumed = false;
        super.onPause();

    }

    @Override
    public void onResume() {
        isResumed = true;
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * With no active network the lookup yields null, and the exception thrown by the call on it is
     * caught, so the result is false.
     */
    private boolean isOnline() {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nwInfo = cm.getActiveNetworkInfo();
            connected = nwInfo.isConnectedOrConnecting();
        } catch (Exception e) {
        }
        return connected;
    }

    /**
     * Opens the developer's store page only if some activity can handle it; otherwise a toast says
     * no app is available.
     */
    private void openMoreApp() {
        Intent inMoreapp = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
        if (isAvailable(inMoreapp)) {
            startActivity(inMoreapp);
        } else {
            Toast.makeText(this, "There is no app availalbe for this task", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the package manager for activities that match the intent under MATCH_DEFAULT_ONLY, and
     * returns true when at least one matches.
     */
    public boolean isAvailable(Intent intent) {
        final PackageManager mgr = getPackageManager();
        List<ResolveInfo> list =
                mgr.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Tries the market: scheme first, which needs a store app. Without one, startActivity throws
     * ActivityNotFoundException and the same listing is opened as a web page instead.
     */
    private void openWebLink(String link) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + link)));
        }
    }

    private void shareImg() {
        // Opened without an image, there is nothing to share.
        if (TextUtils.isEmpty(compoundPath)) {
            return;
        }

        final Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);

        // Other apps get a content Uri from the FileProvider, with read permission granted, as
        // Android refuses to hand them a file:// Uri.
        Uri files = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                new File(Uri.parse(compoundPath).getPath()));

        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, files);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(share, "Share image using");
        startActivity(chooser);
    }

}//End of main class
