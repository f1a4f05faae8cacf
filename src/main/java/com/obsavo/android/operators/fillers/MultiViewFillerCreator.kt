package com.obsavo.android.operators.fillers

import android.view.View
import com.obsavo.operators.fillers.ViewFiller

/** Makes a new filler for every view it is given, through [create]. */
class MultiViewFillerCreator<T, V : View>(private val create: (V) -> ViewFiller<T>) : ViewFillerCreator<T, V> {
    override fun createViewFiller(viewToFill: V): ViewFiller<T> = create(viewToFill)
}
