package com.jalnovo.jewelleryphotoeditor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServInterstitial;
import com.jalnovo.jewelleryphotoeditor.utils.Constant;
import com.jalnovo.jewelleryphotoeditor.utils.SpacesItemDecoration;
import com.squareup.picasso.Picasso;

import java.io.File;

public class CollectionActivity extends AppCompatActivity {

    ImageView imageBack;
    RecyclerView rv_gallery;
    TextView txtnotavailable;
    /**
     * Absolute path of the folder being listed; it is empty until onCreate fills it, and each
     * item's full path is this plus "/" plus the file name.
     */
    String filepath = "";
    private boolean isResumed = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_activity);

        LinearLayout linearAdsBanner = findViewById(R.id.banner);
        // When offline, the banner container is hidden and no interstitial is requested.
        if (isOnline()) {
            linearAdsBanner.setVisibility(View.VISIBLE);
            AerServConfig config_inst = new AerServConfig(this, getResources().getString(R.string.aerserv_PLC_interstitial));
            AerServInterstitial interstitial = new AerServInterstitial(config_inst);
            interstitial.show();
        } else {
            linearAdsBanner.setVisibility(View.GONE);
        }

        imageBack = findViewById(R.id.imageBack);
        rv_gallery = findViewById(R.id.rv_gallery);
        txtnotavailable = findViewById(R.id.txtnotavailable);

        // Two columns per row, and the decoration adds a gap of one _1sdp dimension between cells.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        rv_gallery.setLayoutManager(layoutManager);
        rv_gallery.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._1sdp)));

        // Must come before getImageData, since loadImageList builds its File from this path.
        filepath = Constant.getFilePath(getApplicationContext());
        getImageData();

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Reads the active network from the connectivity service. With no active network the lookup
     * yields null, the call on it throws, and the catch leaves the result false.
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
     * Reads the folder and installs a fresh adapter on the grid; it runs again after a delete so
     * the grid shows the new listing. The empty-folder message is only ever made visible here and
     * is never hidden again.
     */
    private void getImageData() {

        if(loadImageList().length==0){
            txtnotavailable.setVisibility(View.VISIBLE);
        }

        // The folder is listed a second time here, so the adapter holds the names present at this
        // moment.
        GalleyAdapter galleyAdapter = new GalleyAdapter(loadImageList());
        rv_gallery.setAdapter(galleyAdapter);
    }

    /**
     * Returns the bare file names in the folder, in whatever order File.list gives them. A folder
     * that does not exist yields an empty array, so the grid stays empty and the message shows.
     */
    private String[] loadImageList() {
        File f = new File(filepath);

        String[] fileNames = {};
        if (f.exists()) {
            fileNames = f.list();
        }
        return fileNames;
    }


    private void shareImg(String compoundPath) {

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


    /**
     * Binds each file name in the array to one grid cell. The array is fixed at construction, so
     * refreshing means building a new adapter.
     */
    public class GalleyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        String[] filePathList;

        public GalleyAdapter(String[] filePathList) {
            this.filePathList = filePathList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GalleyAdapter.ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ImageHolder imageHolder = (ImageHolder) holder;

            Picasso.with(CollectionActivity.this)
                    .load("file://" + filepath + "/" + filePathList[position])
                    .into(imageHolder.img_display);
        }

        @Override
        public int getItemCount() {
            return filePathList.length;
        }

        /**
         * Holds one thumbnail and attaches the option dialog to it. The click resolves the file
         * through getAdapterPosition at tap time, so it follows the item currently bound to this
         * holder, not the one it was created for.
         */
        public class ImageHolder extends RecyclerView.ViewHolder {

            ImageView img_display;

            public ImageHolder(View itemView) {
                super(itemView);

                img_display = itemView.findViewById(R.id.galleryimage);

                img_display.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final CharSequence[] items = {"View Image", "Edit Image", "Delete","Share","Close"};
                        AlertDialog.Builder dialog = new AlertDialog.Builder(CollectionActivity.this);
                        dialog.setTitle(Html.fromHtml("<font color='#8d3f97'>Choose Option</font>"));
                        dialog.setItems(items, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the index into items: 0 is view, 1 is edit, 2 is
                                // delete, 3 is share and 4 is close.
                                switch (which) {
                                    case 0:
                                        Intent intent = new Intent(CollectionActivity.this, ResultActivity.class);
                                        intent.putExtra("imageUri", "file://" + filepath + "/" + filePathList[getAdapterPosition()]);
                                        startActivity(intent);
                                        break;
                                    case 1:

                                        Intent intent1 = new Intent(CollectionActivity.this, ImageEditorActivity.class);
                                        intent1.putExtra("imageUri", "file://" + filepath + "/" + filePathList[getAdapterPosition()]);
                                        startActivity(intent1);

                                        break;


                                    case 2:

                                        // A second dialog asks for confirmation; "no" does
                                        // nothing, and only the positive button touches the file.
                                        new AlertDialog.Builder(CollectionActivity.this)
                                                .setTitle("Delete image")
                                                .setMessage("Are you sure you want to delete this image?")
                                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        File file = new File(filepath + "/" + filePathList[getAdapterPosition()]);
                                                        // Only a successful delete refreshes the grid and
                                                        // shows the snackbar; if the delete fails, nothing
                                                        // changes on screen.
                                                        if (file.delete()) {
                                                            // getImageData swaps in a new adapter with the
                                                            // updated listing, and notifyDataSetChanged then
                                                            // applies to this old adapter.
                                                            getImageData();
                                                            notifyDataSetChanged();
                                                            Constant.ShowSnackBar("Image deleted susccessfully", CollectionActivity.this);
                                                        }

                                                    }
                                                })
                                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                })
                                                .show();

                                        break;

                                    case 3:
                                        shareImg("file://" + filepath + "/" + filePathList[getAdapterPosition()]);
                                        break;

                                    case 4:
                                        // Close dismisses the option dialog directly; choosing any
                                        // other entry in a setItems list also closes it.
                                        dialog.dismiss();
                                        break;
                                }

                            }
                        });

                        dialog.show();



                    }
                });

            }
        }
    }
}
