/*
 * Process-wide mutable settings held in static fields: the server base address, language, category
 * id, a low-memory flag and ad display options. Defaults apply until setServerAddress,
 * setIsLowMemory and setServerConfig overwrite them. The getters return whatever was last written,
 * so their results depend on whether those setters have run. No synchronization guards these
 * fields.
 */
package com.fenneza.core;

import com.fenneza.core.models.response.ServerResponse;
import com.obsavo.wallpaper_support.helpers.AdAvailableOption;

public class StaticValues {

	public static final String BASE_DIRECTORY = ".4KWallpapers";

	public static final String WallpapersNews = "new";
	public static final String WallpapersTop = "top";
	public static final String WallpapersDownload = "download";
	public static final String WallpapersLike = "like";
    public static final String Cards = "cards";
	/**
	 * Base host used by getServerRequestAddress; setServerAddress replaces it wholesale.
	 */
	private static String ServerAddress = "http://cdn.imagehub.example";
	/**
	 * Stays null until setServerConfig copies it from the server response.
	 */
	private static String moreAppAddress;
	public static final String ServerVoteAddress = "http://imagehub.example/android/";

	/**
	 * Sentinel category id; WallpapersManager sends this id to locally stored favorites instead of
	 * making a network request.
	 */
	public static final int CategoryFavorite = -2000;

	public static String Language = "PL";
	public static int AppCategoryId = -1;
	private static boolean isLowMemory = false;

	/**
	 * Ad options start from these defaults, and setServerConfig replaces all of them together.
	 */
	private static AdAvailableOption adsDownloadState = AdAvailableOption.BEFORE;
	private static AdAvailableOption adsShareState = AdAvailableOption.NONE;
	private static AdAvailableOption adsSetState = AdAvailableOption.NONE;
	private static AdAvailableOption adsListState = AdAvailableOption.OFF;
	private static AdAvailableOption adsPodgladState = AdAvailableOption.OFF;

	private static int adsPreviewScreenInterval = 30;
	private static Long adsTimeDelay = 10l;
	private static String adsPatternDelay = "101111";
	private static String shareMessage = "";

	public static String getMoreAppAddress() {
		return moreAppAddress;
	}

	public static void setServerAddress(final String address) {
		ServerAddress = address;
	}

	public static String getServerRequestAddress() {
		String address = ServerAddress + "/android/";
		if (isLowMemory) {
			address += "maloram/";
		}
		return address;
	}

	public static void setIsLowMemory(boolean state) {
		isLowMemory = state;
	}

	public static Boolean isLowMemory() {
		return isLowMemory;
	}

	/**
	 * Copies the preview interval, all five ad options, the more-apps address and the share text
	 * from one response; serverConfig is dereferenced, so it must be non-null.
	 */
	public static void setServerConfig(final ServerResponse serverConfig) {
		adsPreviewScreenInterval = serverConfig.getFullAdsInterval();
		adsDownloadState = serverConfig.getReklama_full_pobierz();
		adsShareState = serverConfig.getReklama_full_share();
		adsSetState = serverConfig.getReklama_full_ustaw();
		adsListState = serverConfig.getReklama_lista_pobierz();
		adsPodgladState = serverConfig.getReklama_podglad_pobierz();
		moreAppAddress = serverConfig.getMoreAppAddress();
		shareMessage = serverConfig.add_text_share;
	}

	public static int getFullAdsInterval() {
		return adsPreviewScreenInterval;
	}

	public static AdAvailableOption getAdsDownloadState() {
		return adsDownloadState;
	}

	public static AdAvailableOption getAdsShareState() {
		return adsShareState;
	}

	public static AdAvailableOption getAdsSetState() {
		return adsSetState;
	}

	/**
	 * Reads the same field as getAdsDownloadState.
	 */
	public static AdAvailableOption getDownloadAdsState() {
		return adsDownloadState;
	}

	public static AdAvailableOption getListAdsState() {
		return adsListState;
	}

	public static AdAvailableOption getPreviewAdsState() {
		return adsPodgladState;
	}

	public static String getShareMessage() {
		return shareMessage;
	}

}
