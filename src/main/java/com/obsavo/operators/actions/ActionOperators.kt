/*
 * Adapters that let ParametrizedActions feed or observe an event bus, run in sequence, or run with
 * a bound value; none of these wrappers keeps state.
 */
package com.obsavo.operators.actions

import com.obsavo.operators.modernEventBus.EventObserver
import com.obsavo.operators.modernEventBus.EventPropagator

/** Runs [first], then [second], with the same value. */
fun <T> and(first: ParametrizedAction<T>, second: ParametrizedAction<T>): ParametrizedAction<T> =
    ParametrizedAction { first.execute(it); second.execute(it) }

fun <T> asAction(propagator: EventPropagator<T>): ParametrizedAction<T> =
    ParametrizedAction { propagator.propagate(it) }

fun <T> asObserver(action: ParametrizedAction<T>): EventObserver<T> =
    EventObserver { action.execute(it) }

/**
 * Renamed on the JVM, where this extension and asObserver(action) would otherwise have the same
 * static signature.
 */
@JvmName("toObserver")
fun <T> ParametrizedAction<T>.asObserver(): EventObserver<T> = asObserver(this)

/** Binds [value] to the action. */
fun <T> ParametrizedAction<T>.withStatic(value: T): Action = Action { execute(value) }
