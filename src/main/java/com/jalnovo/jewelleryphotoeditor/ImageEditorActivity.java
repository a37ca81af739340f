/*
 * Shows a photo passed in the "imageUri" extra, lets the user place text and image stickers over
 * it, and saves the composed editor frame as a PNG before opening ResultActivity with the saved
 * file. onCreate loads the background through LoadImage and fills a horizontal category bar.
 * Position 0 of the bar opens the text dialog; any other position opens or closes a one-page pager
 * holding a FreeFragment for that category. The text dialog and the tint dialog opened by
 * openEditTatoo each draw their layout into a bitmap and pass it to addStickerView, which adds it
 * to the flEditor frame and tracks it in mViews. mCurrentView marks the sticker in edit mode. The
 * gallery button leads through the FishBun picker and the crop screen back into LoadImage, which
 * replaces the background.
 */
package com.jalnovo.jewelleryphotoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServInterstitial;
import com.jalnovo.jewelleryphotoeditor.data.CategoryData;
import com.jalnovo.jewelleryphotoeditor.data.Dragon;
import com.jalnovo.jewelleryphotoeditor.fragment.FreeFragment;
import com.jalnovo.jewelleryphotoeditor.stickerview.BubbleInputDialog;
import com.jalnovo.jewelleryphotoeditor.stickerview.BubbleTextView;
import com.jalnovo.jewelleryphotoeditor.stickerview.StickerView;
import com.jalnovo.jewelleryphotoeditor.utils.Constant;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.define.Define;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

public class ImageEditorActivity extends AppCompatActivity {

    /**
     * Sliding panel that holds the category pager; showCategory and hideCategory animate it in and
     * out.
     */
    RelativeLayout ll_fullview;
    /**
     * Bottom bar whose alpha drops to 0.8 while the category panel is open and returns to 1 when
     * it closes.
     */
    LinearLayout ll_bottomview;
    RecyclerView rv_bottombar;
    ImageView userimage;

    /**
     * Current background bitmap, owned by this activity; LoadImage recycles it before decoding a
     * replacement.
     */
    Bitmap croppedImage;

    TextView txtgallery;
    TextView txtsave;

    /**
     * The flEditor frame; stickers are added to it as children, and captureImage draws the whole
     * frame, so what it shows is exactly what gets saved.
     */
    private FrameLayout mContentRootView;
    private ViewPager mViewPager;
    /**
     * Text input dialog whose completion callback writes the entered text into the BubbleTextView
     * handed back to it.
     */
    private BubbleInputDialog mBubbleInputDialog;
    /**
     * Sticker that is in edit mode. It is null until the first sticker is added and is never reset
     * to null afterwards. Saving and taps on the empty frame switch its edit state off.
     */
    private StickerView mCurrentView;
    /**
     * Name of the category whose pager is open, or an empty string when the panel is closed;
     * openCategoryImage compares against it to toggle the panel.
     */
    private String selectedCategory = "";
    /**
     * Stickers in the order they were added. A deleted sticker is removed, and onTop moves a
     * sticker to the end of the list.
     */
    private ArrayList<View> mViews;
    /**
     * Text bubble in edit mode; its edit state is switched off whenever a sticker becomes the
     * current one.
     */
    private BubbleTextView mCurrentEditTextView;
    /**
     * Measured size of userimage, recorded once by the pre-draw listener in onCreate.
     */
    int finalHeight, finalWidth;
    /**
     * File name fixed once per activity instance, so every save from the same editor writes to the
     * same file and replaces the earlier one.
     */
    private String mImagename;
    private boolean isResumed = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_editor_activity);

        // The interstitial is requested only when isOnline reports a network. Because isOnline
        // returns false on any failure, an offline start skips the ad.
        if (isOnline()) {
            //Initialize new AerServConfig with context
            AerServConfig config_inst = new AerServConfig(ImageEditorActivity.this, getResources().getString(R.string.aerserv_PLC_interstitial));
            AerServInterstitial interstitial = new AerServInterstitial(config_inst);
            interstitial.show();
        }

        rv_bottombar = findViewById(R.id.rv_scorecard);
        ll_bottomview = findViewById(R.id.ll_bottomview);
        ll_fullview = findViewById(R.id.ll_fullview);
        userimage = findViewById(R.id.userimage);

        txtgallery = findViewById(R.id.txtgallery);
        txtsave = findViewById(R.id.imgsvae);

        // The starting photo comes from the caller's "imageUri" extra. With no extra, LoadImage
        // sets a null bitmap and the view stays empty.
        LoadImage(getIntent().getStringExtra("imageUri"), userimage);

        Calendar mCalendar = Calendar.getInstance();
        // The name is "image" followed by the current time in milliseconds and ".png", so editors
        // opened at different moments get distinct names.
        mImagename = "image" + mCalendar.getTimeInMillis() + ".png";

        /*
         * Tatoos
         */

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        rv_bottombar.setLayoutManager(layoutManager);

        // The adapter treats the first entry of this list as the text tool, not as a sticker
        // category (see ImageHolder).
        CategoryAdapter adapter = new CategoryAdapter(Dragon.getCategoryList(getApplicationContext()));

        rv_bottombar.setAdapter(adapter);

        mContentRootView = findViewById(R.id.flEditor);

        mViewPager = findViewById(R.id.pager);

        ((PagerTabStrip) findViewById(R.id.pager_tab_strip)).setTabIndicatorColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        ((PagerTabStrip) findViewById(R.id.pager_tab_strip)).setDrawFullUnderline(true);

        mViews = new ArrayList<View>();

        // The dialog is created once here and reused; its callback casts the returned view to
        // BubbleTextView, so it must be given one.
        mBubbleInputDialog = new BubbleInputDialog(this);

        mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {
            @Override
            public void onComplete(View mEditText, String text) {
                ((BubbleTextView) mEditText).setText(text);
            }
        });

        txtsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode is cleared before the frame is drawn so that the capture is taken with
                // no sticker in edit mode.
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }

                generateBitmap();

            }
        });

        // A tap on the empty editor area deselects the current sticker.
        mContentRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }

            }
        });

        txtgallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker allows a single photo with no camera option. Its result comes back to
                // onActivityResult under Define.ALBUM_REQUEST_CODE.
                FishBun.with(ImageEditorActivity.this)
                        .setActionBarColor(R.color.white)
                        .setAlbumThumbnailSize(150)
                        .setPickerCount(1)
                        .setCamera(false)
                        .textOnImagesSelectionLimitReached("Limit Reached!")
                        .textOnNothingSelected("Nothing Selected")
                        .setReachLimitAutomaticClose(false)
                        .startAlbum();
            }
        });

        // The listener removes itself on its first call, so the size is read only once, after
        // layout and before the first draw. Returning true lets that draw go ahead.
        userimage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                userimage.getViewTreeObserver().removeOnPreDrawListener(this);
                finalHeight = userimage.getMeasuredHeight();
                finalWidth = userimage.getMeasuredWidth();
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {

        // setCancelable(false) keeps the Back key and outside taps from closing the question; only
        // Yes, which finishes the activity, or No closes it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(ImageEditorActivity.this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        builder.show();

    }

    /**
     * Returns true only when the active network reports connected or connecting. With no active
     * network, getActiveNetworkInfo returns null, the call on it throws, and the catch leaves the
     * result false.
     */
    private boolean isOnline() {
        boolean connected = false;

        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo.isConnectedOrConnecting()) {
                connected = true;
                return connected;
            }
        } catch (Exception e) {
        }

        return connected;
    }


    @Override
    public void onPause() {
        // isResumed is true only between onResume and onPause.
        isResumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        isResumed = true;
        super.onResume();
    }

    private void generateBitmap() {
        // A null file means the capture or the write failed.
        File file = captureImage();
        // A failed save opens no result screen.
        if (file == null) {
            return;
        }
        String path = file.getAbsolutePath();

        Intent result = new Intent(ImageEditorActivity.this, ResultActivity.class);

        result.putExtra("imageUri", "file://" + path);

        startActivity(result);

    }


    /**
     * Draws the editor frame at its current on-screen size into an ARGB bitmap and writes it as a
     * PNG. The frame must already be laid out: createBitmap rejects a zero width or height, and
     * that call is outside the try, so it is not caught.
     */
    private File captureImage() {
        Bitmap bitmap = Bitmap.createBitmap(mContentRootView.getWidth(), mContentRootView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mContentRootView.draw(canvas);

        // The file goes into the directory given by Constant.getFilePath, under this activity's
        // fixed image name.
        File file = new File(getFilePath(), getmImagename());

        // Try-with-resources closes the stream on every path, including the IOException thrown for
        // a failed compress.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // compress reports a failed write, such as a full storage, by returning false.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                throw new IOException("Could not write " + file);
            }
            outputStream.flush();
            outputStream.close();

            // The media scan registers the new file so gallery apps can list it; the completion
            // callback does nothing.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

            Constant.ShowSnackBar("Image save successfully", ImageEditorActivity.this);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return file;
    }

    public String getFilePath() {
        return Constant.getFilePath(this);
    }

    public String getmImagename() {
        return mImagename;
    }


    /**
     * Decodes the image at ImageUri through AdjustBitmap.getCorrectlyOrientedImage, passing the
     * screen height in pixels, and shows the result in captureimage. A null ImageUri skips
     * decoding, so the view receives whatever croppedImage currently holds.
     */
    private void LoadImage(String ImageUri, ImageView captureimage) {

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int screenHeight = outMetrics.heightPixels;

        if (ImageUri != null) {

            try {
                // The previous photo's pixel memory is released before it is replaced, because the
                // ImageView receives the new bitmap at the end of this method. The field is cleared
                // so that a failed decode leaves the view empty instead of showing a recycled bitmap.
                if (croppedImage != null) {
                    croppedImage.recycle();
                    croppedImage = null;
                }

                croppedImage = AdjustBitmap.getCorrectlyOrientedImage(getApplicationContext(), Uri.parse(ImageUri), screenHeight);

                int BitWidth = croppedImage.getWidth();
                int BitHeight = croppedImage.getHeight();

                // The bitmap is scaled to its own width and height, so its size does not change.
                croppedImage = Bitmap.createScaledBitmap(croppedImage, BitWidth, BitHeight, false);

                // copy with isMutable true yields a mutable ARGB_8888 bitmap, which becomes the
                // stored background.
                croppedImage = croppedImage.copy(Bitmap.Config.ARGB_8888, true);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        captureimage.setImageBitmap(croppedImage);
    }

    /**
     * The category panel is closed first, then the tint dialog opens for the given bitmap.
     * Confirming that dialog adds the result as a sticker through addStickerView.
     */
    public void openEditTatoo(Bitmap bitmap) {
        hideCategory();
        new CustomDialogClass(this, bitmap).show();
    }


    /**
     * Adapter for the font spinner. Each row shows a font file name from the fonts asset folder,
     * drawn in that font.
     */
    class SpinerAdapter extends BaseAdapter {
        Activity activity;
        List<String> fontList;

        public SpinerAdapter(Activity activity, List fontList) {

            this.activity = activity;
            this.fontList = fontList;
        }

        @Override
        public int getCount() {
            return fontList.size();
        }

        @Override
        public Object getItem(int i) {
            return fontList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            LayoutInflater inflater = LayoutInflater.from(activity);
            // Every call inflates a new row and loads the typeface again; the recycled view passed
            // in is not reused.
            view = inflater.inflate(R.layout.spinneritem, null);

            TextView txttype = view.findViewById(R.id.txttype);
            // The label drops the first character and the last four characters; for example
            // "_Roboto.ttf" is shown as "Roboto". Names shorter than five characters make
            // substring throw.
            txttype.setText(fontList.get(i).substring(1, fontList.get(i).length() - 4));

            // The entry is used as a path under assets/fonts, so each name in the array must match
            // an asset file.
            Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/" + fontList.get(i));
            txttype.setTypeface(myFont);

            return view;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Changing the background takes two steps: the album result starts the crop screen, and
        // the crop result is decoded into the background.
        switch (requestCode) {
            case Define.ALBUM_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Only the first URI is used, which matches the picker's limit of one photo.
                    ArrayList<Uri> path = data.getParcelableArrayListExtra(Define.INTENT_PATH);
                    CropImage.activity(path.get(0))
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setActivityTitle("Crop Image")
                            .start(this);

                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE: {

                // The result is read before resultCode is checked; a cancelled crop matches
                // neither branch and changes nothing.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();

                    LoadImage(resultUri.toString(), userimage);

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                    // A crop error is reported to the user as a short toast with its message.
                    Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * Adds a sticker made from the given bitmap that can be moved, scaled and rotated.
     */
    private void addStickerView(Bitmap mBitmap) {
        // Full-size sticker view whose listener keeps mViews, the frame and the edit selection in
        // step.
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(mBitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // A deleted sticker is removed from the list as well as from the frame.
                mViews.remove(stickerView);
                mContentRootView.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                // mCurrentView is not null here: this sticker was added through addStickerView,
                // which ran setCurrentEdit, and nothing sets the field back to null.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {

                // Moves the sticker to the end of mViews. For example, [A, B, C] with onTop(A)
                // becomes [B, C, A]. A sticker that is already last is left as it is.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });

        // Match-parent size, so the sticker's touch area covers the whole frame.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContentRootView.addView(stickerView, params);
        mViews.add(stickerView);
        // Each new sticker becomes the one in edit mode.
        setCurrentEdit(stickerView);
    }

    /**
     * Switches the edit state off on the previous sticker and on the text bubble, then makes the
     * given sticker current, so at most one of them is in edit mode at a time.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Feeds the category bar from the list of CategoryData; each row shows an asset thumbnail and
     * the category name.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<CategoryData> categoryList;

        public CategoryAdapter(ArrayList<CategoryData> mData) {

            categoryList = mData;
        }

        public class ImageHolder extends RecyclerView.ViewHolder {
            TextView texttype;

            public ImageView img_display;

            public ImageHolder(View parent) {
                super(parent);

                img_display = parent.findViewById(R.id.img_display);
                texttype = parent.findViewById(R.id.texttype);

                img_display.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The first row opens the text dialog; every other row opens or closes its
                        // category's pager.
                        if (getAdapterPosition() == 0) {
                            CustomDialogText cdd = new CustomDialogText(ImageEditorActivity.this);
                            cdd.show();

                        } else {
                            openCategoryImage(categoryList.get(getAdapterPosition()).getCat_name());
                        }

                    }
                });

            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.displayview, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ImageHolder mainHolder = (ImageHolder) holder;

            final CategoryData item = categoryList.get(position);

            // Thumbnails are loaded from the app's assets under tatoos/category, using each
            // category's image file name.
            Picasso.with(getApplicationContext()).load("file:///android_asset/tatoos/category/" + item.getCat_image()).into(mainHolder.img_display);

            // Upper-cases the first letter of the name for display; an empty name makes substring
            // throw.
            mainHolder.texttype.setText(item.getCat_name().substring(0, 1).toUpperCase() + item.getCat_name().substring(1));

        }

        @Override
        public int getItemCount() {

            return categoryList.size();
        }

    }

    /**
     * Works as a toggle: tapping the open category again closes the panel. Tapping another
     * category fits a new MyPager so the page is rebuilt for that category.
     */
    private void openCategoryImage(String CategoryName) {

        if (selectedCategory.equals(CategoryName)) {
            selectedCategory = "";

            hideCategory();

        } else {
            selectedCategory = CategoryName;

            MyPager collectionPagerAdapter = new MyPager(getSupportFragmentManager(), CategoryName);
            mViewPager.setAdapter(collectionPagerAdapter);

            showCategory();

        }

    }

    /**
     * Also clears selectedCategory, so the next tap on any category opens it again, including the
     * one that was just open.
     */
    public void hideCategory() {
        selectedCategory = "";

        Animation hidecat = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
        ll_fullview.startAnimation(hidecat);
        // The exit animation runs on the view as it is set to GONE.
        ll_fullview.setVisibility(View.GONE);
        ll_bottomview.setAlpha(1f);
    }

    private void showCategory() {

        Animation showcat = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        ll_fullview.startAnimation(showcat);
        ll_fullview.setVisibility(View.VISIBLE);
        ll_bottomview.setAlpha(0.8f);

    }

    /**
     * One-page adapter whose page is a FreeFragment that receives the category name under the
     * "category" argument.
     */
    public class MyPager extends FragmentStatePagerAdapter {
        String category;

        public MyPager(FragmentManager fm, String category) {
            super(fm);
            this.category = category;
        }

        @Override
        public Fragment getItem(int i) {
            Bundle bundle = new Bundle();

            bundle.putSerializable("category", category);

            FreeFragment fragment = new FreeFragment();

            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab strip shows the category name in upper case.
            return category.toUpperCase();
        }
    }

    /**
     * Dialog for building a text sticker. Font, style, alignment, size and colour are applied to
     * the EditText inside imglayout, and OK draws that layout into a bitmap that becomes a
     * sticker.
     */
    public class CustomDialogText extends Dialog implements
            View.OnClickListener {

        public Activity activity;
        public TextView yes, llcancelbutton;
        private EditText tatootext;
        private ImageView imgtextcolor, textstypebold, textstypeitalik, textstypebolditalik, textstypenormal;
        DiscreteSeekBar seekbarbrightness;

        /**
         * Font last chosen in the spinner, kept so the style buttons can apply bold or italic to
         * it. While it is null, setTypeface falls back to the default family in the chosen style.
         */
        private Typeface myFont;


        private RelativeLayout imglayout;

        private Spinner fontspinner;

        private ImageView alignleft, acenter, aright;

        public CustomDialogText(Activity a) {
            super(a);
            this.activity = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.popupdialogtext);

            // The font file names come from the fontcategory string array and feed both the
            // spinner rows and the typeface lookup.
            final List<String> fontList = Arrays.asList(getResources().getStringArray(R.array.fontcategory));

            imglayout = findViewById(R.id.imglayout);


            yes = findViewById(R.id.llokbutton);
            tatootext = findViewById(R.id.tatootext);
            imgtextcolor = findViewById(R.id.imgtextcolor);
            llcancelbutton = findViewById(R.id.llcancelbutton);

            textstypebold = findViewById(R.id.textstypebold);

            textstypeitalik = findViewById(R.id.textstypeitalik);
            textstypebolditalik = findViewById(R.id.textstypebolditalik);
            textstypenormal = findViewById(R.id.textstypenormal);


            alignleft = findViewById(R.id.alignleft);
            acenter = findViewById(R.id.acenter);
            aright = findViewById(R.id.aright);

            fontspinner = findViewById(R.id.buttonchange);

            SpinerAdapter adapter = new SpinerAdapter(activity, fontList);

            fontspinner.setAdapter(adapter);


            fontspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The spinner reports its initial selection too, so the first font in the list
                    // is applied without user action.
                    myFont = Typeface.createFromAsset(getAssets(), "fonts/" + fontList.get(position));

                    tatootext.setTypeface(myFont);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            aright.setOnClickListener(this);
            alignleft.setOnClickListener(this);
            acenter.setOnClickListener(this);


            yes.setOnClickListener(this);
            llcancelbutton.setOnClickListener(this);
            imgtextcolor.setOnClickListener(this);

            textstypebold.setOnClickListener(this);
            textstypeitalik.setOnClickListener(this);
            textstypebolditalik.setOnClickListener(this);
            textstypenormal.setOnClickListener(this);

            seekbarbrightness = findViewById(R.id.seekbarbrightness);

            // Starting size 25; each change is passed straight to setTextSize, which reads the
            // value in sp.
            seekbarbrightness.setProgress(25);

            seekbarbrightness.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
                    tatootext.setTextSize(progress);

                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                }
            });

        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.aright) {

                tatootext.setGravity(Gravity.RIGHT);

            } else if (v.getId() == R.id.alignleft) {

                tatootext.setGravity(Gravity.LEFT);

            } else if (v.getId() == R.id.acenter) {

                tatootext.setGravity(Gravity.CENTER);

            } else if (v.getId() == R.id.llokbutton) {

                // Empty text gives no sticker and shows a prompt instead.
                if (!tatootext.getText().toString().equals("")) {

                    // The cursor is hidden so that it is not drawn into the sticker bitmap.
                    tatootext.setCursorVisible(false);

                    Bitmap capturebitmap = textAsBitmap(tatootext.getText().toString(), tatootext.getTextSize(), tatootext.getCurrentTextColor(), tatootext.getTypeface());

                    addStickerView(capturebitmap);

                    dismiss();


                } else {

                    Constant.ShowSnackBar("Please write text.", ImageEditorActivity.this);

                }

            } else if (v.getId() == R.id.llcancelbutton) {
                dismiss();

            } else if (v.getId() == R.id.imgtextcolor) {
                openDialog();


            } else if (v.getId() == R.id.textstypebold) {

                // Each style button reapplies the font chosen in the spinner with a different
                // style, so styles replace one another and do not add up.
                tatootext.setTypeface(myFont, Typeface.BOLD);


            } else if (v.getId() == R.id.textstypeitalik) {

                tatootext.setTypeface(myFont, Typeface.ITALIC);


            } else if (v.getId() == R.id.textstypebolditalik) {

                tatootext.setTypeface(myFont, Typeface.BOLD_ITALIC);


            } else if (v.getId() == R.id.textstypenormal) {

                tatootext.setTypeface(myFont, Typeface.NORMAL);


            }
        }

        /**
         * Opens a colour wheel that starts at white. Only OK applies the chosen colour to the
         * text; live selection and cancel change nothing.
         */
        public void openDialog() {

            // Initialize a new ColorPickerDialogBuilder instance
            ColorPickerDialogBuilder mColor = ColorPickerDialogBuilder.with(ImageEditorActivity.this)
                    .setTitle("Choose color")
                    .initialColor(Color.WHITE)
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12).setOnColorSelectedListener(new OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int selectedColor) {

                        }
                    }).setPositiveButton("ok", new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            setEditextColor(selectedColor);
                        }
                    }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });
            mColor.build().show();

        }

        private void setEditextColor(int color) {
            // Set the font color here
            tatootext.setTextColor(color);
        }


        /**
         * Draws imglayout at its on-screen size into a new bitmap, so the sticker shows the text
         * with the size, colour, typeface and alignment currently set in the dialog. The layout
         * must be laid out; a zero width or height makes createBitmap throw.
         */
        public Bitmap textAsBitmap(String text, float textSize, int textColor, Typeface typeFace) {

            Bitmap bitmap = Bitmap.createBitmap(imglayout.getWidth(), imglayout.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);

            imglayout.draw(canvas);

            return bitmap;
        }

    }

    /**
     * Dialog for adjusting an image sticker before it is placed. The bitmap can be tinted from a
     * fixed palette or a colour wheel and faded with the seek bar, and OK draws the result into a
     * new sticker.
     */
    public class CustomDialogClass extends Dialog implements
            View.OnClickListener {

        public Dialog d;
        public TextView yes, llcancelbutton;
        private ImageView imgtextcolor;
        private ImageView imgremove;

        private RelativeLayout imglayout;
        LineColorPicker colorPicker;

        DiscreteSeekBar seekbarbrightness;
        private ImageView mainimage;

        ImageEditorActivity tatoosActivity;
        /**
         * The untinted source that every tint starts from (see setColorImage).
         */
        Bitmap stickerBitmap;

        public CustomDialogClass(ImageEditorActivity activity, Bitmap bitmap) {
            super(activity);
            this.tatoosActivity = activity;
            this.stickerBitmap = bitmap;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.popupdialog);

            mainimage = findViewById(R.id.mainimage);
            imgremove = findViewById(R.id.imgremove);
            imgtextcolor = findViewById(R.id.imgtextcolor);
            imglayout = findViewById(R.id.imglayout);
            yes = findViewById(R.id.llokbutton);
            llcancelbutton = findViewById(R.id.llcancelbutton);
            colorPicker = findViewById(R.id.picker);
            seekbarbrightness = findViewById(R.id.seekbarbrightness);

            yes.setOnClickListener(this);
            llcancelbutton.setOnClickListener(this);
            imgremove.setOnClickListener(this);
            imgtextcolor.setOnClickListener(this);

            mainimage.setImageBitmap(this.stickerBitmap);

            seekbarbrightness.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
                    // The seek bar value is applied as image alpha: setAlpha(int) before Jelly
                    // Bean, setImageAlpha from then on. Both take values from 0 to 255.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        mainimage.setAlpha(progress);
                    } else {
                        mainimage.setImageAlpha(progress);
                    }
                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                }
            });


            // Fixed palette offered by the line colour picker; picking a swatch tints the image at
            // once.
            int[] newColors = {
                    Color.parseColor("#284A4A"),
                    Color.parseColor("#4C2B2B"),
                    Color.parseColor("#4C2B40"),
                    Color.parseColor("#422B49"),
                    Color.parseColor("#2C2B49"),
                    Color.parseColor("#000000"),
                    Color.parseColor("#2A3B49"),
                    Color.parseColor("#29454A"),
                    Color.parseColor("#284A43"),
                    Color.parseColor("#4B3C2C"),
                    Color.parseColor("#4B332C")};
            colorPicker.setColors(newColors);
            colorPicker.setSelectedColor(0);
            colorPicker.setOnColorChangedListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int c) {
                    setColorImage(c);
                }
            });

        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.llokbutton) {
                // Captures imglayout as shown, with the current tint and alpha, and adds the
                // capture as a sticker.
                Bitmap capturebitmap = Bitmap.createBitmap(imglayout.getWidth(),
                        imglayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(capturebitmap);
                imglayout.draw(canvas);

                addStickerView(capturebitmap);

                dismiss();

            } else if (v.getId() == R.id.llcancelbutton) {
                dismiss();
            } else if (v.getId() == R.id.imgremove) {
                // Tints with a fully transparent colour. Under the SRC_ATOP mode used by
                // setColorFilter(int), this leaves the pixels unchanged, so the image is shown
                // untinted.
                setColorImage(0);
            } else if (v.getId() == R.id.imgtextcolor) {

                openDialog();

            }
        }

        /**
         * The view is reset to the original bitmap before tinting, so each colour starts from
         * stickerBitmap and does not stack on an earlier tint. The tinted view is then drawn into a
         * new bitmap that replaces the displayed image.
         */
        private void setColorImage(int color) {
            mainimage.setImageBitmap(null);
            mainimage.setImageBitmap(this.stickerBitmap);
            mainimage.setColorFilter(color);
            Bitmap capturebitmap = Bitmap.createBitmap(imglayout.getWidth(),
                    imglayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(capturebitmap);
            imglayout.draw(canvas);
            // The captured bitmap replaces the source in the view; the next tint starts again from
            // stickerBitmap.
            mainimage.setImageBitmap(capturebitmap);

        }

        /**
         * Colour wheel that starts at white. OK closes the picker and tints the image with the
         * chosen colour, while cancel leaves it unchanged.
         */
        public void openDialog() {

            // Initialize a new ColorPickerDialogBuilder instance
            ColorPickerDialogBuilder mColor = ColorPickerDialogBuilder.with(tatoosActivity)
                    .setTitle("Choose color")
                    .initialColor(Color.WHITE)
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12).setOnColorSelectedListener(new OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int selectedColor) {

                        }
                    }).setPositiveButton("ok", new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            dialog.dismiss();
                            setColorImage(selectedColor);
                        }
                    }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });
            mColor.build().show();

        }

    }
}
