/*
 * Pages the given fragments exactly as AdapterFragment does, passing the fragment manager and list
 * straight to it.
 */
package com.fenneza.appcore.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class ViewPagerAdapter extends AdapterFragment {

    public ViewPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
