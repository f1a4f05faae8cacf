/*
 * Makes a ViewFiller of values T for one given view V.
 */
package com.obsavo.android.operators.fillers;

import android.view.View;

import com.obsavo.operators.fillers.ViewFiller;

public interface ViewFillerCreator<T, V extends View> {
    ViewFiller<T> createViewFiller(V viewToFill);
}
