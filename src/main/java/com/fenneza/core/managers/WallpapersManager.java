/*
 * Lazily created singleton that supplies wallpaper lists for a category or a search phrase.
 * getWallpaperByCategory picks a cache key, then answers from its in-memory SparseArray, from
 * locally stored favorites, from WallpaperHolder, or by a search request to the current server, in
 * that order. Every path calls onStartLoading and then onLoadEnded, with true and a list on
 * success, or with false and null when the body is missing or the request fails.
 */
package com.fenneza.core.managers;

import android.text.TextUtils;
import android.util.SparseArray;

import com.activeandroid.query.Select;
import com.fenneza.appcore.ApplicationBase;
import com.fenneza.core.StaticValues;
import com.fenneza.core.communication.wallpapers.WallpaperHolder;
import com.fenneza.core.interfaces.IContentLoaderCallback;
import com.fenneza.core.models.BaseModel;
import com.fenneza.core.models.Favorites;
import com.fenneza.core.models.Wallpaper;
import com.fenneza.core.models.response.SearchResponse;
import com.fenneza.core.repositories.retrofit.WallpapersRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpapersManager extends BaseApiManager {

	private boolean wasLoaded = false;
	private SparseArray<List<Wallpaper>> items = new SparseArray<>();
	private static volatile WallpapersManager instance;

	private WallpapersManager() {
		super();
	}

	public static WallpapersManager getInstance() {
		if (instance == null) {
			synchronized (WallpapersManager.class) {
				if (instance == null) {
					instance = new WallpapersManager();
				}
			}
		}
		return instance;
	}

	public void getWallpaperByCategory(int categoryId, String categoryKey, String searchPhrase, IContentLoaderCallback<List<? extends BaseModel>> callback) {
		int key = categoryId;

		// A non-empty phrase replaces the category id as the cache key with the phrase's hashCode;
		// a null or "" phrase keeps categoryId as the key.
		if(!TextUtils.isEmpty(searchPhrase)){
			key = searchPhrase.hashCode();
		}

		callback.onStartLoading();
		List<Wallpaper> cachedWallpapers = items.get(key, null);
		if (cachedWallpapers != null) {
			callback.onLoadEnded(true, cachedWallpapers);
		} else if (categoryId == StaticValues.CategoryFavorite) {
			loadFavotires(callback);
		} else {
			downloadWallpapers(categoryId, categoryKey, searchPhrase, callback);
		}
	}

	private void loadFavotires(IContentLoaderCallback<List<? extends BaseModel>> callback) {
		// Reads every Favorites row synchronously; only the picture id carries over, and the other
		// Wallpaper fields are set to 0.
		List<Favorites> favotires = new Select().from(Favorites.class).execute();
		List<Wallpaper> wallpapers = new ArrayList<>();
		for (Favorites favorites : favotires) {
			wallpapers.add(new Wallpaper(favorites.mPictureId, 0, 0, 0, 0, 0));
		}
		callback.onLoadEnded(true, wallpapers);
	}

	public void clearCategory(int categoryId) {
		// Removes only the entry keyed by this id; entries keyed by a phrase hash are left alone.
		items.delete(categoryId);
	}

	private void downloadWallpapers(final int categoryId, String categoryName, String searchPhrase, final IContentLoaderCallback<List<? extends BaseModel>> callback) {

		List<Wallpaper> storedWallpapers = WallpaperHolder.INSTANCE.getWallpapersFor(categoryName);

		// Only a null phrase may use the stored list; an empty phrase skips it and goes to the
		// network.
		if (storedWallpapers != null && searchPhrase == null) {
			callback.onLoadEnded(true, storedWallpapers);
			return;
		}

		// The full request URL comes from the current server's search address for this phrase.
		String url = ApplicationBase.getApplicationBase().getDaggerComponent().getServersProvider().getCurrentServer().getSearchAddress(searchPhrase);
		getmRestAdapter().create(WallpapersRepository.class)
				.searchWallpapers(url).enqueue(new Callback<SearchResponse>() {
			@Override
			public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {

				SearchResponse searchResponse = response.body();
				if (searchResponse != null) {
					List<Wallpaper> wallpapers = searchResponse.getWallpapers();
					callback.onLoadEnded(true, wallpapers);
				} else {
					callback.onLoadEnded(false, null);
				}
			}

			@Override
			public void onFailure(Call<SearchResponse> call, Throwable t) {
				callback.onLoadEnded(false, null);
			}
		});
	}
}
