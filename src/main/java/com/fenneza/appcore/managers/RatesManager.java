/*
 * Remembers the user's up or down vote for each wallpaper, loaded once from the MyRates table into
 * a map when the single instance is built. rate writes to the database and reports to RateManager
 * only when a vote is new or flips. The at… methods forward set, download and share actions to
 * RateManager with the device id and app id.
 */
package com.fenneza.appcore.managers;

import com.activeandroid.query.Select;
import com.fenneza.appcore.ApplicationBase;
import com.fenneza.core.managers.RateManager;
import com.fenneza.core.models.MyRates;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class RatesManager {
    private static volatile RatesManager instance;
    public enum ERateStates { None, Up, Down };

    /**
     * Maps a wallpaper id to true for up and false for down; a missing id means not rated.
     */
    private Map<Integer, Boolean> rates = new HashMap<>();

    public static RatesManager getInstance() {

        if (instance == null) {
            instance = new RatesManager();
        }

        return instance;
    }

    private RatesManager() {
        List<MyRates> dataFromDatabase = new Select().from(MyRates.class).execute();
        for(MyRates rate : dataFromDatabase) {
            rates.put(rate.mWallpaperId, rate.isRateUp);
        }
    }

    public ERateStates wasRated(int wallpaperId) {
        // Three states from two facts: whether the id is in the map, and the flag stored for it.
        if (!rates.containsKey(wallpaperId)) return ERateStates.None;
        if (rates.get(wallpaperId)) return ERateStates.Up;
        return ERateStates.Down;
    }

    /**
     * Returns {isUpdated, isInserted}. Example: with wallpaper 7 rated up, rate(7, false) updates
     * the row and returns {true, false}; calling it again returns {false, false} and does no
     * database or server work.
     */
    public boolean[] rate(int wallpaperId, boolean isRateUp) {
        boolean isInserted;
        boolean isUpdated;

        if (rates.containsKey(wallpaperId)) {
            isInserted = false;
            if (rates.get(wallpaperId) != isRateUp) {
                // The row is looked up by its WallpaperId column, with the id passed as a string;
                // if no row is found, the map is left unchanged and nothing is sent.
                MyRates rate = new Select()
                        .from(MyRates.class)
                        .where("WallpaperId = ?", wallpaperId + "")
                        .executeSingle();
                if (rate != null) {
                    rate.isRateUp = isRateUp;
                    rate.save();
                    isUpdated = true;
                } else isUpdated = false;
            } else isUpdated = false;
        } else {
            MyRates rate = new MyRates();
            rate.mWallpaperId = wallpaperId;
            rate.isRateUp = isRateUp;
            rate.save();

            isUpdated = false;
            isInserted = true;
        }

        // The map and the server are updated only after a database write.
        if (isUpdated || isInserted) {
            rates.put(wallpaperId, isRateUp);

            String deviceId = ApplicationBase.getAndroidId();
            int appId = ApplicationBase.getAppId();

            RateManager rateManager = new RateManager();
            rateManager.rate(wallpaperId, deviceId, appId, isRateUp);
        }

        return new boolean[]{isUpdated, isInserted};
    }

    public void atSetAsWallpaper(int wallpaperId) {
        // These three methods touch no local state; each builds a new RateManager and sends its
        // event with the device id and app id.
        String deviceId = ApplicationBase.getAndroidId();
        int appId = ApplicationBase.getAppId();

        RateManager rateManager = new RateManager();
        rateManager.set(wallpaperId, deviceId, appId);
    }

    public void atDownloadWallpaper(int wallpaperId) {
        String deviceId = ApplicationBase.getAndroidId();
        int appId = ApplicationBase.getAppId();

        RateManager rateManager = new RateManager();
        rateManager.download(wallpaperId, deviceId, appId);
    }

    public void atShareWallpaper(int wallpaperId) {
        String deviceId = ApplicationBase.getAndroidId();
        int appId = ApplicationBase.getAppId();

        RateManager rateManager = new RateManager();
        rateManager.share(wallpaperId, deviceId, appId);
    }
}
