/*
 * Keeps the favorite picture ids in memory, loaded once from the Favorites table when the single
 * instance is built. Each add or remove is written to the database, mirrored in memory and
 * reported to RateManager, and isFavorite reads only the in-memory array. The manager also tracks,
 * per picture id, the ImageViews that display that picture. They are held weakly and keyed by the
 * view's hash code, so a reused view can move from one id to another.
 */
package com.fenneza.appcore.managers;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.widget.ImageView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.fenneza.appcore.ApplicationBase;
import com.fenneza.core.managers.RateManager;
import com.fenneza.core.models.Favorites;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class FavoritesManager {
    private static volatile FavoritesManager instance;
    /**
     * Maps a picture id to its favorite flag; an id that is missing reads as false.
     */
    private SparseBooleanArray favorites = new SparseBooleanArray();
    /**
     * Maps a picture id to the views currently showing it, keyed by each view's hashCode.
     */
    private SparseArray<Map<Integer, WeakReference<ImageView>>> favoriteViews = new SparseArray<>();

    public static FavoritesManager getInstance() {

        if (instance == null) {
            instance = new FavoritesManager();
        }

        return instance;
    }

    private FavoritesManager() {
        // An ActiveAndroid query over every stored row; it runs on whichever thread first calls
        // getInstance.
        List<Favorites> dataFromDatabase = new Select().from(Favorites.class).execute();
        for(Favorites favorites : dataFromDatabase) {
            this.favorites.append(favorites.mPictureId, true);
        }
    }


    public boolean addToFavorites(int pictureId) {
        // Negative ids are rejected without touching the database or the server.
        if(pictureId < 0) {
            return false;
        }

        boolean isAdded = false;
        Favorites newFavorite = new Favorites();
        newFavorite.mPictureId = pictureId;
        long id = newFavorite.save();
        // save() returns the new row id; only a positive id counts as stored, and only then are
        // the in-memory flag and the server updated.
        isAdded = id > 0;
        if (isAdded) {
            favorites.append(pictureId, true);

            String deviceId = ApplicationBase.getAndroidId();
            int appId = ApplicationBase.getAppId();
            RateManager rateManager = new RateManager();
            rateManager.favorite(pictureId, deviceId, appId, true);
        }
        return isAdded;
    }

    public boolean removedFromFavorites(int pictureId) {
        if(pictureId < 0) {
            return false;
        }

        // Deletes every row with this picture id, then keeps the id in memory as false so
        // isFavorite reports false; the server call and the true result follow whatever the delete
        // removed.
        new Delete().from(Favorites.class).where(Favorites.getPictureIdName() + " = ?", pictureId).execute();
        favorites.append(pictureId, false);

        String deviceId = ApplicationBase.getAndroidId();
        int appId = ApplicationBase.getAppId();
        RateManager rateManager = new RateManager();
        rateManager.favorite(pictureId, deviceId, appId, false);
        return  true;
    }

    public boolean isFavorite(int pictureId) {
        return favorites.get(pictureId, false);
    }

    public void addFavoritesView(ImageView imageView, int id, int previousId) {
        Map<Integer, WeakReference<ImageView>> favoriteViewsList = favoriteViews.get(id, null);
        boolean isNew = favoriteViewsList == null;
        if(isNew)
            favoriteViewsList = new HashMap<>();

        favoriteViewsList.put(imageView.hashCode(), new WeakReference<>(imageView)); // views and their screens stay collectable
        // When a view is reused for a new picture, its entry under the previous id is dropped; a
        // previousId of 0 or less, or equal to id, skips this. Example: a view moving from 5 to 9
        // is added to 9's map and removed from 5's.
        if(previousId > 0 && previousId != id) {
            Map<Integer, WeakReference<ImageView>> previousViewsList = favoriteViews.get(previousId, null);
            if(previousViewsList != null) {
                previousViewsList.remove(imageView.hashCode());
            }
        }
        if(isNew) {
            // A new map is stored only once it already holds its first view.
            favoriteViews.append(id, favoriteViewsList);
        }
    }

    private void changeFavoriteState(int pictureId, int visibility) {
        Map<Integer, WeakReference<ImageView>> favoriteList = favoriteViews.get(pictureId, null);
        if(favoriteList != null) {
            Collection<WeakReference<ImageView>> iViews = favoriteList.values();
            for(WeakReference<ImageView> reference : iViews) {
                ImageView view = reference.get();
                if (view != null)
                    view.setVisibility(visibility);
            }
        }
    }
}
