package com.obsavo.operators.values

import com.obsavo.operators.actions.ParametrizedAction

/** An action that stores each value it gets in [holder]. */
fun <T> set(holder: ValueHolder<T>): ParametrizedAction<T> = ParametrizedAction { holder.value = it }
