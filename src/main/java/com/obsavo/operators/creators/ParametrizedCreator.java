/*
 * Builds a T from one parameter of type P, one per call.
 */
package com.obsavo.operators.creators;

public interface ParametrizedCreator<T, P> {
    T create(P param);
}
