/*
 * Main-screen base activity that goes fullscreen, requests a push-notification token and fetches a
 * list of app ads in the background when created. The fetched list is kept in a field and passed
 * to the exit dialog when Back is pressed. A run counter picks which dialog appears: at low counts
 * a rating prompt, after that a suggestion dialog built from the ad list. Each Back press raises
 * the counter and starts a new ad fetch, so the next dialog can get newer data.
 */
package com.fenneza.appcore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenneza.appcore.exit_views.ShowExitWithRate;
import com.fenneza.appcore.exit_views.ShowExitWithSuggestion;
import com.fenneza.appcore.util.BaseActivity;
import com.fenneza.core.managers.AppAdManager;
import com.fenneza.core.models.response.AppAdResponse;
import com.obsavo.android.dagger.Store;
import com.obsavo.android.helpers.actions.SharedPreferencesCounter;

import java.util.List;

import pl.obsavo.notifications.WPNotification;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityMainBase extends BaseActivity {
    private boolean mIsFirstBackClick = true;
    /**
     * Stays null until a fetch succeeds and is set back to null when one fails, so the suggestion
     * dialog may receive null.
     */
    private List<AppAdResponse> exitResponse = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added before super.onCreate, so it already applies when the base class runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        WPNotification.INSTANCE.requestToken();

        tryLoadExitMessage();
    }

    private void tryLoadExitMessage() {
        new AppAdManager().getAppAd(new Callback<List<AppAdResponse>>() {
            @Override
            public void onResponse(Call<List<AppAdResponse>> call, Response<List<AppAdResponse>> response) {
                try {
                    // Retrofit's body() is null for a non-success HTTP status, so an error
                    // response also leaves the list null.
                    exitResponse = response.body();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(Call<List<AppAdResponse>> call, Throwable t) {
                exitResponse = null;
            }
        });
    }

    @SuppressLint("InflateParams")
    @Override
    public void onBackPressed() {
        View view = getLayoutInflater().inflate(R.layout.view_app_ad, null);
        ImageView imgAppAd = view.findViewById(R.id.imgAppAd);
        imgAppAd.setVisibility(View.INVISIBLE);

        SharedPreferencesCounter counter = getRunCount();
        // Counter values up to 1 show the rating prompt; once raiseCounter has pushed the count to
        // 2 or more, the suggestion dialog with the latest ad list is shown instead.
        if (counter.getCounter() <= 1) {

            new ShowExitWithRate(this).showExitWithRate();
        } else {
            new ShowExitWithSuggestion(this).showExitWithSuggestion(exitResponse);
        }

        // Raised only after the dialog is chosen, so the choice uses the count from before this
        // press.
        counter.raiseCounter();
        tryLoadExitMessage();
    }

    private void goToWallpaperUrl(String link) {
        finish();

        Uri url = Uri.parse(link);
        startActivity(new Intent(Intent.ACTION_VIEW, url));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity returns to the front; it refreshes the base class's online
        // flag and shows the offline message when there is no connection.
        mIsFirstBackClick = true;
        isOnline = ApplicationBase.isOnline();
        if (!isOnline)
            showNoInternetMessage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call creates a new counter on the same EXIT_COUNTER key, so onBackPressed reads and
     * raises one shared count.
     */
    public SharedPreferencesCounter getRunCount() {
        return new SharedPreferencesCounter("EXIT_COUNTER", new Store(this));
    }
}
