/*
 * Lock button is available only on API 24 (N) or later.
 */
package com.fenneza.appcore.preview

import android.os.Build

val isLockButtonEnabled: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
