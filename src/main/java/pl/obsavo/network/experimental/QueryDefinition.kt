package pl.obsavo.network.experimental

import com.obsavo.operators.callbacks.ActionCallback
import com.obsavo.operators.creators.ParametrizedCreator
import pl.obsavo.network.NetworkFailure
import pl.obsavo.network.ServerQuery

/** How to make a query of parameter [P] against service [S] with result [R], given its callback. */
class QueryDefinition<P, S, R>(val creator: ParametrizedCreator<out ServerQuery<P, R, S>, ActionCallback<R, NetworkFailure>>)
