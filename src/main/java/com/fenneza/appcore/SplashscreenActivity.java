/*
 * Splash screen that loads the starting data and then opens the main screen. For apps with a
 * positive category id, or card apps, it queries the server config, fills the wallpaper and card
 * holders, and stores the servers, notification address and ad settings, then opens the main
 * intent after 2 seconds. Otherwise it loads categories and opens the main intent after 5 seconds.
 * A failed query shows the no-internet message; both its refresh and a network reconnect run the
 * query again. onDestroy removes any pending start.
 */
package com.fenneza.appcore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.analytics.HitBuilders;
import com.fenneza.appcore.dagger.AppComponent;
import com.fenneza.appcore.dagger.AppComponentKt;
import com.fenneza.appcore.dagger.ServersProvider;
import com.fenneza.appcore.managers.PrefsManager;
import com.fenneza.appcore.util.BaseActivity;
import com.fenneza.core.StaticValues;
import com.fenneza.core.communication.cards.CardHolder;
import com.fenneza.core.communication.server.ServerConfigParam;
import com.fenneza.core.communication.server.ServerConfigServerQuery;
import com.fenneza.core.communication.wallpapers.WallpaperHolder;
import com.fenneza.core.interfaces.IContentLoaderCallback;
import com.fenneza.core.managers.CategoriesManager;
import com.fenneza.core.models.Category;
import com.fenneza.core.models.response.ServerResponse;
import com.obsavo.operators.actions.ParametrizedAction;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import pl.obsavo.network.NetworkFailure;
import pl.obsavo.network.experimental.builder.OperationBuilderImpl;

public class SplashscreenActivity extends BaseActivity {
    @Inject
    ServersProvider serversProvider;
    /**
     * Created when the activity is constructed, so it posts to that thread's looper, which is the
     * main thread.
     */
    private final Handler handler = new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            Intent intent = ApplicationBase.getMainIntent(SplashscreenActivity.this);
            startActivity(intent);

            // Finishing after the start keeps the splash out of the back stack, so Back from the
            // main screen does not come back here.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection right after super.onCreate fills serversProvider before runPingTask can use
        // it.
        super.onCreate(savedInstanceState);
        ((ApplicationBase) getApplication()).getDaggerComponent().inject(this);

        setContentView(R.layout.activity_splashscreen);
        ApplicationBase.tracker().send(new HitBuilders.EventBuilder()
                .setCategory(getResources().getString(R.string.app_name))
                .setAction("SplashscreenActivity")
                .build());
        loadSplash();

        // isCardApp is only asked when the category id is 0. A positive id or a card app takes the
        // server-config path; any other case, including a negative id, loads categories instead.
        boolean isCardApp = StaticValues.AppCategoryId == 0 && isCardApp();

        if (StaticValues.AppCategoryId > 0 || isCardApp)
            runPingTask();
        else
            CategoriesManager.getInstance().getCategories(new IContentLoaderCallback<List<Category>>() {
                @Override
                public void onLoadEnded(boolean isOk, List<Category> content) {
                    // The main screen opens 5 seconds after loading ends, whether isOk is true or
                    // not.
                    handler.postDelayed(runnable, TimeUnit.SECONDS.toMillis(5));
                }

                @Override
                public void onStartLoading() {
                }
            });
    }

    private void runPingTask() {
        int[] screen = ApplicationBase.getScreenSizeInPx();
        // Sends the category integer, the screen width and height in pixels, a fixed 500 and the
        // language code. Reading the screen size requires ApplicationBase.screenInch to have run.
        ServerConfigParam param = new ServerConfigParam(getResources().getInteger(R.integer.application_category),
                screen[0], screen[1], 500, StaticValues.Language);

        new OperationBuilderImpl()
                .forQuery(ServerConfigServerQuery.Companion.getDefinition())
                .onResult(new ParametrizedAction<ServerResponse>() {
                    @Override
                    public void execute(ServerResponse response) {
                        // All holders, static settings, servers and ad providers are filled before
                        // runMainActivity schedules the start.
                        WallpaperHolder.INSTANCE.addWallpapers(StaticValues.WallpapersNews, response.getNewWallpapers());
                        WallpaperHolder.INSTANCE.addWallpapers(StaticValues.WallpapersTop, response.getTopWallpapers());
                        WallpaperHolder.INSTANCE.addWallpapers(StaticValues.WallpapersLike, response.getLikeWallpapers());
                        WallpaperHolder.INSTANCE.addWallpapers(StaticValues.WallpapersDownload, response.getDownloadWallpapers());
                        CardHolder.INSTANCE.addCategories(response.getCardsCategories());
                        CardHolder.INSTANCE.addCards(response.getCards());
                        StaticValues.setServerConfig(response);
                        PrefsManager.updateNotificationAddress(SplashscreenActivity.this,
                                response.defaultServer.getNotificationUrl());
                        serversProvider.setCurrentServer(response.defaultServer);
                        serversProvider.setServers(response.serverAddressList);
                        AppComponent component = AppComponentKt.getDaggerAppComponent();
                        // Passes the response's break and pattern values to the ad providers of
                        // the globally held component.
                        component.getAdsTimeProvider().changeDefaultBreak(response.getReklama_full_opcja_przerwa_sekund());
                        component.getAdsPatternProvider().changePattern(response.getReklama_full_opcja_pokaz());
                        // The returned action ignores its argument, so null is passed.
                        runMainActivity().execute(null);
                    }
                })
                .onFailure(new ParametrizedAction<NetworkFailure>() {
                    @Override
                    public void execute(NetworkFailure failure) {
                        // Offline or not, the dialog's Refresh loads again.
                        showNoInternetMessage();
                    }
                })
                .skipProgress()
                .build()
                .execute(param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending start so it cannot open the main screen after the splash is destroyed.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void refreshAction() {
        runPingTask();
    }

    private ParametrizedAction<ServerResponse> runMainActivity() {
        return new ParametrizedAction<ServerResponse>() {
            @Override
            public void execute(ServerResponse param) {
                handler.postDelayed(runnable, TimeUnit.SECONDS.toMillis(2));
            }
        };
    }

    /**
     * Does nothing here; subclasses can override it to add splash content.
     */
    protected void loadSplash() {
    }

    @Override
    public void onNetwordConnect() {
        super.onNetwordConnect();
        runPingTask();
    }

    /**
     * Returning true sends an app with category id 0 down the server-config path.
     */
    protected boolean isCardApp() {
        return false;
    }
}
