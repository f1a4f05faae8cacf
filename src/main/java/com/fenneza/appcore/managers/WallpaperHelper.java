/*
 * Offers an image file to other apps to use as a picture, through the system chooser for
 * ACTION_ATTACH_DATA. The chooser is started from the held activity, so its result comes back
 * there with SHARE_WALLPAPER_REQUEST_CODE.
 */
package com.fenneza.appcore.managers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

public class WallpaperHelper {
    public static final int SHARE_WALLPAPER_REQUEST_CODE = 12311;
    private final Activity activity;

    public WallpaperHelper(Activity activity) {
        this.activity = activity;
    }

    public void setFileAsWallpaper(File file) {
        showIntent(file);
    }

    private void showIntent(File imageFile) {
        if(imageFile == null) {
            return;
        }

        Uri uri = Uri.fromFile(imageFile);
        String url = uri.toString();
        // The extension is the text after the last dot; with no dot, lastIndexOf gives -1 and the
        // whole URI string is used, and an extension MimeTypeMap does not know gives a null type.
        String ext = url.substring(url.lastIndexOf('.') + 1);
        MimeTypeMap map = MimeTypeMap.getSingleton();
        String type = map.getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(uri, type);
        intent.putExtra("mimeType", type);
        // Lets the chosen app read the file behind the URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        String title = "Set the image as ...";
        activity.startActivityForResult(Intent.createChooser(intent, title), SHARE_WALLPAPER_REQUEST_CODE);
    }
}
