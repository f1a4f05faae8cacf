/*
 * Builds an AdapterFragment from a fragment manager and a list of fragments. Its only override,
 * destroyItem, just calls the superclass, so it behaves the same as its parent.
 */
package com.fenneza.appcore.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class PictureAdapterFragment extends AdapterFragment {

    public PictureAdapterFragment(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager, fragments);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
