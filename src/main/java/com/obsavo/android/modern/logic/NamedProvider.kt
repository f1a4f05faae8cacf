package com.obsavo.android.modern.logic

import kotlin.reflect.KClass

/** Hands out request codes: one per class, the same one each time it is asked for that class. */
class NamedProvider {
    private val codes = HashMap<KClass<*>, Int>()

    fun getNextActionCode(clazz: KClass<*>): Int = codes.getOrPut(clazz) { FIRST_CODE + codes.size }

    private companion object {
        const val FIRST_CODE = 0x100
    }
}
