/*
 * Static builders of the asset file-name lists that the sticker grids show, one list per category,
 * plus a category list read from resources. Each free-list method numbers its files from 1 up to a
 * fixed count. It returns a new ArrayList on every call, so a caller can change its copy without
 * affecting others. getCategoryList also keeps the resource array in a static field, replacing it
 * on each call.
 */
package com.jalnovo.jewelleryphotoeditor.data;

import android.content.Context;

import com.jalnovo.jewelleryphotoeditor.R;

import java.util.ArrayList;

public class Dragon {
    /**
     * Last array loaded by getCategoryList; null until that method first runs, and shared by every
     * caller.
     */
    static String[] mCategoryArray;


    public static ArrayList<String> getHairListFree() {
        ArrayList<String> list = new ArrayList<>();
        // Names run from hair1.png to hair57.png, so the list holds 57 entries and position 0 is
        // hair1.png.
        for (int i = 1; i <= 57; i++) {
            list.add("hair" + i + ".png");
        }
        return list;
    }

    public static ArrayList<String> getCapListFree() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 21; i++) {
            list.add("cap" + i + ".png");
        }
        return list;
    }

    public static ArrayList<CategoryData> getCategoryList(Context context) {
        mCategoryArray = context.getResources().getStringArray(R.array.category);
        ArrayList<CategoryData> list = new ArrayList<>();
        for (int i = 0; i < mCategoryArray.length; i++) {
            CategoryData categoryData = new CategoryData();
            categoryData.setCat_name(mCategoryArray[i]);
            // Image name is the category name plus ".png", so a resource entry "hair" yields
            // cat_image "hair.png".
            categoryData.setCat_image(mCategoryArray[i] + ".png");
            list.add(categoryData);
        }
        return list;
    }

    public static ArrayList<String> getGoogleListFree() {
        ArrayList<String> list = new ArrayList<>();
        // File prefix is "google", while FreeFragment selects this list with the key "googles",
        // which also names its asset folder.
        for (int i = 1; i <= 27; i++) {
            list.add("google" + i + ".png");
        }
        return list;
    }

    public static ArrayList<String> getMaskListFree() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 15; i++) {
            list.add("mask" + i + ".png");
        }
        return list;
    }

    public static ArrayList<String> getJutsuListFree() {
        ArrayList<String> list = new ArrayList<>();
        // Largest list here: 182 names, jutsu1.png to jutsu182.png.
        for (int i = 1; i <= 182; i++) {
            list.add("jutsu" + i + ".png");
        }
        return list;
    }

    public static ArrayList<String> getCostumeListFree() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 21; i++) {
            list.add("costume" + i + ".png");
        }
        return list;
    }

    public static ArrayList<String> getEyesListFree() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 109; i++) {
            list.add("eyes" + i + ".png");
        }
        return list;
    }

    public static ArrayList<String> getWeaponListFree() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 26; i++) {
            list.add("weapon" + i + ".png");
        }
        return list;
    }

    public static ArrayList<String> getOtherListFree() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 27; i++) {
            list.add("other" + i + ".png");
        }
        return list;
    }

    public static ArrayList<String> getTattooListFree() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 27; i++) {
            list.add("tattoo" + i + ".png");
        }

        return list;
    }

}
