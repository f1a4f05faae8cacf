/*
 * Lazily created singleton that loads the category list. It answers from its in-memory list when
 * wasLoaded is set and otherwise downloads the list in the current language. Results go through
 * IContentLoaderCallback: onStartLoading first, then onLoadEnded with true and the list on
 * success, or with false and null when the body is missing or the request fails.
 */
package com.fenneza.core.managers;

import com.fenneza.core.StaticValues;
import com.fenneza.core.interfaces.IContentLoaderCallback;
import com.fenneza.core.models.Category;
import com.fenneza.core.models.response.CategoryResponse;
import com.fenneza.core.repositories.retrofit.CategoryRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesManager extends BaseApiManager{

    private boolean wasLoaded = false;
    private List<Category> items = new ArrayList<>();
    private static volatile CategoriesManager instance;

    private CategoriesManager() {
        super();
    }

    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static CategoriesManager getInstance() {
        if (instance == null) {
            synchronized (CategoriesManager.class) {
                if (instance == null) {
                    instance = new CategoriesManager();
                }

            }
        }
        return instance;
    }

    public void getCategories(final IContentLoaderCallback<List<Category>> callback) {
        callback.onStartLoading();
        if (wasLoaded && callback != null) {
            callback.onLoadEnded(true, items);
        } else {
            downloadCategories(callback);
        }
    }


    private void downloadCategories(final IContentLoaderCallback<List<Category>> callback) {
        getmRestAdapter()
                .create(CategoryRepository.class)
                .getCategories(StaticValues.Language, 0).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                // A null body, as Retrofit returns for a non-2xx status, is reported the same way
                // as a network failure.
                if(response.body() != null){
                    callback.onLoadEnded(true, response.body().Items);
                } else {
                    callback.onLoadEnded(false, null);
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                callback.onLoadEnded(false, null);
            }
        });
    }
}
