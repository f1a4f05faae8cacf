/*
 * Application base that sets up app-wide services and keeps them in static fields for the rest of
 * the app. attachBaseContext installs multidex, starts crash reporting and registers push
 * notifications with a function that builds the token registration URL. onCreate then builds the
 * dependency-injection component, clears files, initialises the database library, measures the
 * screen, flags low-memory devices and starts analytics. The static getters depend on onCreate
 * having run: the context, tracker and screen-size fields are null until then. The intent helpers
 * read protected action and id fields that this class leaves for subclasses to assign.
 */
package com.fenneza.appcore;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import com.activeandroid.ActiveAndroid;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.crashes.Crashes;
import com.fenneza.appcore.dagger.AppComponent;
import com.fenneza.appcore.dagger.DaggerAppComponent;
import com.fenneza.core.StaticValues;
import com.obsavo.android.dagger.DaggerProvider;
import com.obsavo.wallpaper_support.dagger.FileManagerModule;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

import pl.obsavo.network.dagger.NetworkModule;
import pl.obsavo.notifications.WPNotification;

public abstract class ApplicationBase extends Application {
    /**
     * Starts at 1, so getScreenInch returns 2 if it is read before screenInch runs.
     */
    private static double mScreenInches = 1d;
    private static ApplicationBase mContext;
    private static Tracker tracker;
    private static GoogleAnalytics analytics;
    /**
     * Width and height in pixels, filled by screenInch; null until then.
     */
    private static int mScreenSize[];
    private AppComponent daggerComponent;
    protected static String mPreviewIntentAction;
    protected static String mMainIntentAction;
    protected static String mApplicationId;

    public AppComponent getDaggerComponent() {
        return daggerComponent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        String serverAddress = getString(R.string.base_server_address);

        AppCenter.start(this, "YOUR_APPCENTER_APP_SECRET",
                Crashes.class);

        // The function receives a push token and returns the URL that registers it, appending the
        // category integer, the token, the device id, the current time and the default locale as
        // query parameters; for example, token abc adds &tokenFCM=abc.
        WPNotification.INSTANCE.init(this, R.drawable.ic_launcher, WPNotification.INSTANCE.getDefaultStartIntent(this), new Function1<String, String>() {
            @Override
            public String invoke(String token) {
                String urlDodaj = serverAddress + "/android_v4/powiadomienia_push.php?opcja=dodaj";
                urlDodaj += "&applicationId=" + base.getResources().getInteger(R.integer.application_category);
                urlDodaj += "&tokenFCM=" + token;
                urlDodaj += "&id_tel=" + getAndroidId();
                urlDodaj += "&godzina=" + getTime();
                urlDodaj += "&jezyk=" + Locale.getDefault();

                return urlDodaj;
            }
        });
    }

    public static String getTime() {
        final Date currentTime = Calendar.getInstance().getTime();
        // Formats the time as 24-hour hours and minutes, e.g. 14:05.
        return new SimpleDateFormat("HH:mm").format(currentTime);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because screenInch and the other static helpers reach the context through
        // getContext.
        mContext = this;
        daggerComponent = DaggerAppComponent
                .builder()
                .application(this)
                .fileModule(new FileManagerModule(getString(R.string.file_directory_name)))
                .networkModule(new NetworkModule(getString(R.string.base_server_address), false, null))
                .build();

        // Hands the same component to the shared provider, so code outside this class can reach
        // it.
        DaggerProvider.INSTANCE.initComponent(daggerComponent);

        // Needs the component built just above, so it must come after build().
        daggerComponent.getFileManager().clearFilesOnStart();

        StaticValues.Language = Locale.getDefault().getLanguage();
        ActiveAndroid.initialize(this);
        screenInch();

        long maxMemory = Runtime.getRuntime().maxMemory();

        // A heap limit under 50,000,000 bytes (about 47.7 MB) marks the device as low memory.
        if (maxMemory < 50000000)
            StaticValues.setIsLowMemory(true);

        Log.v("onCreate", "maxMemory:" + Long.toString(maxMemory));
        setUpAnalytics();

    }

    private void setUpAnalytics() {
        analytics = GoogleAnalytics.getInstance(this);
        // With dry run off, hits are actually sent.
        analytics.setDryRun(false);
        String gAnalytiscId = getResources().getString(R.string.google_analytisc);
        tracker = analytics.newTracker(gAnalytiscId);
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);

        tracker().send(new HitBuilders.EventBuilder()
                .setCategory(getString(R.string.app_name))
                .setAction("Start APP")
                .setLabel("test")
                .build());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Asks four times for the active network and stores each result, then returns true if any
     * sample shows a network that is connected or connecting. It needs mContext, so it only works
     * after onCreate.
     */
    public static boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        SparseBooleanArray networks = new SparseBooleanArray();

        for (int i = 0; i < 4; i++) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            networks.put(i, info != null && info.isConnectedOrConnecting());
        }
        int index = networks.indexOfValue(true);
        return index >= 0;
    }

    public static Intent getMainIntent(Context context) {
        // Builds an implicit intent from the action stored in mMainIntentAction.
        return new Intent(mMainIntentAction);
    }

    public static Intent getPreviewIntent(Context context) {
        return new Intent(mPreviewIntentAction);
    }

    public static void screenInch() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        mScreenSize = getRealDeviceSizeInPixels();

        // The diagonal in inches, found with Pythagoras from pixels divided by dpi on each axis;
        // for example, 1080x1920 at 480 dpi gives 2.25 and 4, and sqrt(5.0625 + 16) ≈ 4.59.
        double x = Math.pow(mScreenSize[0] / dm.xdpi, 2);
        double y = Math.pow(mScreenSize[1] / dm.ydpi, 2);
        mScreenInches = Math.sqrt(x + y);

    }

    /**
     * Starts from the display metrics size, which can leave out the system bars, then tries the
     * raw size by reflection: getRawWidth and getRawHeight on API 14 to 16, getRealSize on 17 and
     * up. If reflection fails, the earlier values are kept.
     */
    public static int[] getRealDeviceSizeInPixels() {
        int[] size = new int[2];
        Display display = ((WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        size[0] = displayMetrics.widthPixels;
        size[1] = displayMetrics.heightPixels;

        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
            try {
                size[0] = (Integer) Display.class.getMethod("getRawWidth")
                        .invoke(display);
                size[1] = (Integer) Display.class.getMethod("getRawHeight")
                        .invoke(display);
            } catch (Exception ignored) {
            }
        }

        if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(
                        display, realSize);
                size[0] = realSize.x;
                size[1] = realSize.y;
            } catch (Exception ignored) {
            }
        }
        return size;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static int getAppId() {
        return getContext().getResources().getInteger(R.integer.application_category);
    }

    public static int getScreenWidth() {
        // Rounds the width up to the next multiple of 100, e.g. 1080 becomes 1100 while 1200 stays
        // 1200. It needs screenInch to have filled mScreenSize first.
        return ((mScreenSize[0] + 99) / 100) * 100;
    }

    public static int[] getScreenSizeInPx() {
        return mScreenSize;
    }

    public static int getScreenInch() {
        // Drops the fraction and adds one, e.g. 4.59 gives 5 and 5.0 gives 6.
        return (int) mScreenInches + 1;
    }


    public static GoogleAnalytics analytics() {
        return analytics;
    }

    public static Tracker tracker() {
        return tracker;
    }

    public static ApplicationBase getApplicationBase() {
        return mContext;
    }

    /**
     * Builds the launch intent for mApplicationId with flags that clear the existing task, so the
     * app starts over.
     */
    public static Intent getRestartIntent() {
        Context context = ApplicationBase.getApplicationBase();
        // getLaunchIntentForPackage returns null for a package with no launch activity, and
        // setFlags would then throw.
        Intent i = context.getPackageManager().getLaunchIntentForPackage(mApplicationId);
        // setFlags replaces the launch intent's flags instead of adding to them.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return i;
    }
}
