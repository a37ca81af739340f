/*
 * Fragment that fills a three-column grid with sticker images for one category and hands a tapped
 * image to the editor. onCreateView reads the category key from the arguments, and
 * openCategoryImage turns it into a file-name list from Dragon. The inner adapter then loads each
 * name from the app's assets with Picasso. A tap reloads the same asset as a full Bitmap and
 * passes it to ImageEditorActivity.openEditTatoo. The adapter and holders share the category field
 * to build every asset path.
 */
package com.jalnovo.jewelleryphotoeditor.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnovo.jewelleryphotoeditor.ImageEditorActivity;
import com.jalnovo.jewelleryphotoeditor.R;
import com.jalnovo.jewelleryphotoeditor.data.Dragon;
import com.jalnovo.jewelleryphotoeditor.utils.SpacesItemDecoration;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class FreeFragment extends Fragment {

    RecyclerView rv_fullscore;
    /**
     * Category key from the arguments; it picks the file list and is also the asset subfolder
     * name.
     */
    String category;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentlayout, container, false);
        rv_fullscore = view.findViewById(R.id.rv_fullscore);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv_fullscore.setLayoutManager(gridLayoutManager);
        // Spacing comes from the _1sdp dimension and is added on every side of each cell.
        rv_fullscore.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._1sdp)));
        // Arguments must hold a "category" string before the view is created; openCategoryImage
        // calls equals on it, so a null key fails there.
        category=getArguments().getString("category");

        openCategoryImage(category);
        return view;
    }

    /**
     * Compares the key against ten fixed names; an unknown key keeps the empty list, so the grid
     * shows nothing instead of failing.
     */
    private void openCategoryImage(String cat) {
        ArrayList<String> catListItem = new ArrayList<>();

        if(cat.equals("hair")){
            catListItem = Dragon.getHairListFree();
        }else if(cat.equals("cap")){
            catListItem = Dragon.getCapListFree();
        }else if(cat.equals("mask")){
            catListItem = Dragon.getMaskListFree();
        }else  if(cat.equals("jutsu")){
            catListItem = Dragon.getJutsuListFree();
        }else  if(cat.equals("googles")){
            catListItem = Dragon.getGoogleListFree();
        }else  if(cat.equals("costume")){
            catListItem = Dragon.getCostumeListFree();
        }else  if(cat.equals("eyes")){
            catListItem = Dragon.getEyesListFree();
        }else  if(cat.equals("weapon")){
            catListItem = Dragon.getWeaponListFree();
        }else  if(cat.equals("other")){
            catListItem = Dragon.getOtherListFree();
        }else  if(cat.equals("tattoo")){
            catListItem = Dragon.getTattooListFree();

        }
        CategoryWiseDisplayTattoos categoryWiseDisplayTattoos = new CategoryWiseDisplayTattoos(catListItem);
        rv_fullscore.setAdapter(categoryWiseDisplayTattoos);

    }

    public class CategoryWiseDisplayTattoos extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<String> catListItem;


        public CategoryWiseDisplayTattoos(ArrayList<String> catListItem) {
            this.catListItem = catListItem;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(getContext()).inflate(R.layout.listimageitem, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ImageHolder imageHolder = (ImageHolder) holder;

            Picasso.with(getActivity()).load("file:///android_asset/tatoos/"+category+"/"
                    + catListItem.get(position)).into(imageHolder.stickerimage);

        }


        @Override
        public int getItemCount() {
            // Count follows the list given to the constructor, so an empty list gives an empty
            // grid.
            return catListItem.size();
        }


        /**
         * The click listener is attached once per holder. It reads getAdapterPosition at tap time,
         * so a recycled holder opens the item it currently shows.
         */
        public class ImageHolder extends RecyclerView.ViewHolder {

            ImageView stickerimage;


            public ImageHolder(View itemView) {
                super(itemView);

                stickerimage = itemView.findViewById(R.id.stickerimage);
                stickerimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Loads into a Target instead of an ImageView so the decoded Bitmap can be
                        // handed to the editor rather than only displayed.
                        Picasso.with(getActivity()).load("file:///android_asset/tatoos/"+category+"/"
                                + catListItem.get(getAdapterPosition())).into(new Target() {
                            // Host activity must be ImageEditorActivity; otherwise this cast
                            // throws when the load completes.
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                ((ImageEditorActivity) getActivity()).openEditTatoo(bitmap);
                            }

                            // A failed load is ignored: no message is shown and the editor is not
                            // opened.
                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        });
                    }
                });
            }
        }
    }
}
