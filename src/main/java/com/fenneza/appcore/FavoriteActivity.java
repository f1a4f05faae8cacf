/*
 * Shows the favourites category by placing a category grid fragment in the container, and sends an
 * analytics event when created.
 */
package com.fenneza.appcore;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.analytics.HitBuilders;
import com.fenneza.appcore.fragments.CategoryGridFragment;
import com.fenneza.appcore.util.BaseActivity;
import com.fenneza.core.StaticValues;
import com.fenneza.core.models.Category;

public class FavoriteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        ApplicationBase.tracker().send(new HitBuilders.EventBuilder()
                .setCategory(getResources().getString(R.string.app_name))
                .setAction("FavoriteActivity")
                .setLabel("test")
                .build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        FragmentManager manager = getSupportFragmentManager();
        // Adds the fragment only when the container is empty, so later resumes, and fragments the
        // manager restores after recreation, do not get a second copy stacked on top.
        if (manager.findFragmentById(R.id.container) == null) {
            Category category = new Category();
            category.mId = -1;
            manager.beginTransaction().replace(R.id.container,
                    CategoryGridFragment.newInstance(StaticValues.CategoryFavorite, "None")).commit();

        }
    }
}
