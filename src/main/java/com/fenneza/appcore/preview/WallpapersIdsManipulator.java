/*
 * Carries a wallpaper list and the selected wallpaper's id between screens as Intent extras. An
 * instance writes both into an outgoing intent through manipulate. The receiving side reads them
 * back with the static getters, which use the same private keys.
 */
package com.fenneza.appcore.preview;

import android.content.Intent;

import com.fenneza.core.models.Wallpaper;
import com.obsavo.android.operators.manipulators.intent.IntentManipulator;

import java.util.ArrayList;
import java.util.List;

public class WallpapersIdsManipulator implements IntentManipulator {

    private static final String ARG_WALLPAPER_IDS = "WallpapersIdsManipulator.ARG_WALLPAPER_IDS";
    private static final String ARG_WALLPAPER_ID = "WallpapersIdsManipulator.ARG_WALLPAPER_ID";
    private final ArrayList<Wallpaper> wallapersIds;
    private final int currentWallpaperId;

    /**
     * Konstruktory
     */
    public WallpapersIdsManipulator(List<Wallpaper> wallapersIds, int currentWallpaperId) {
        // Copying into an ArrayList means later changes to the caller's list do not reach the
        // intent. It also gives the concrete type that putParcelableArrayListExtra requires.
        this.wallapersIds = new ArrayList<>(wallapersIds);
        this.currentWallpaperId = currentWallpaperId;
    }

    @Override
    public void manipulate(Intent intent) {
        intent.putExtra(ARG_WALLPAPER_ID, currentWallpaperId);
        intent.putParcelableArrayListExtra(ARG_WALLPAPER_IDS, wallapersIds);
    }

    public static ArrayList<Wallpaper> getWallpaperIds(Intent intent) {
        ArrayList<Wallpaper> ids = intent.getParcelableArrayListExtra(ARG_WALLPAPER_IDS);
        // A missing extra yields an empty list rather than null, so callers can iterate without
        // checking.
        if (ids==null)
            return new ArrayList<>();

        return ids;
    }

    public static Integer getCurrentWallpaperId(Intent intent) {
        // Returns -1 when the extra is absent. The int is autoboxed, so the result is never null.
        return intent.getIntExtra(ARG_WALLPAPER_ID, -1);
    }
}
