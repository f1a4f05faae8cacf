/*
 * Reports wallpaper interactions (votes, favorite toggles, downloads, sets and shares) to the vote
 * server. It uses a Retrofit instance bound to StaticValues.ServerVoteAddress rather than the
 * current server. Each method enqueues its request and returns at once. All requests share one
 * callback that ignores both responses and failures, so callers get no result.
 */
package com.fenneza.core.managers;

import com.fenneza.appcore.dagger.AppComponentKt;
import com.fenneza.core.StaticValues;
import com.fenneza.core.models.response.RateResponse;
import com.fenneza.core.repositories.retrofit.RateRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RateManager extends BaseApiManager {

	/**
	 * Shared by every request; responses and errors are discarded.
	 */
	private Callback<RateResponse> callback = new Callback<RateResponse>() {
		@Override
		public void onResponse(Call<RateResponse> call, Response<RateResponse> response) {
		}

		@Override
		public void onFailure(Call<RateResponse> call, Throwable t) {
		}
	};

	public RateManager() {
		super(AppComponentKt.getDaggerAppComponent().getRetrofitBuilder().getForCustomUrl().invoke(StaticValues.ServerVoteAddress));
	}


	public void rate(int wallpaperId, String pictureCode, int categoryId, boolean up) {
		// The boolean becomes the literal "gora" or "dol"; favorite below maps its flag to "tak"
		// or "nie" the same way.
		getmRestAdapter().create(RateRepository.class).rate(wallpaperId, pictureCode, categoryId, up ? "gora" : "dol").enqueue(callback);
	}

	public void favorite(int wallpaperId, String pictureCode, int categoryId, boolean favorite) {
		getmRestAdapter().create(RateRepository.class).favorite(wallpaperId, pictureCode, categoryId, favorite ? "tak" : "nie").enqueue(callback);
	}

	public void download(int wallpaperId, String pictureCode, int categoryId) {
		// download, set and share all use the same endpoint and differ only in the literal they
		// pass.
		getmRestAdapter().create(RateRepository.class).what(wallpaperId, pictureCode, categoryId, "pobrana").enqueue(callback);
	}

	public void set(int wallpaperId, String pictureCode, int categoryId) {
		getmRestAdapter().create(RateRepository.class).what(wallpaperId, pictureCode, categoryId, "ustawiona").enqueue(callback);
	}

	public void share(int wallpaperId, String pictureCode, int categoryId) {
		getmRestAdapter().create(RateRepository.class).what(wallpaperId, pictureCode, categoryId, "share").enqueue(callback);
	}
}
