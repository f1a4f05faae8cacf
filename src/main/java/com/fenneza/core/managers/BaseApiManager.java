/*
 * Holds the Retrofit instance that each subclass uses to create its service interfaces.
 */
package com.fenneza.core.managers;

import com.fenneza.appcore.ApplicationBase;

import retrofit2.Retrofit;

public class BaseApiManager {

	private Retrofit mRestAdapter;


	public BaseApiManager(Retrofit restAdapter) {
		mRestAdapter = restAdapter;
	}

	/**
	 * Targets whichever server is current at construction time; the Retrofit instance is built
	 * once with that address.
	 */
	public BaseApiManager() {
		this(ServerUrlHelper.getRetrofitBuilder(ApplicationBase.getApplicationBase().getDaggerComponent().getServersProvider().getCurrentServer().address));
	}



	public Retrofit getmRestAdapter() {
		return mRestAdapter;
	}
}
