package pl.obsavo.network.experimental.builder

import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.callbacks.ActionCallback
import pl.obsavo.network.NetworkFailure
import pl.obsavo.network.experimental.QueryDefinition

/** Starts an operation that runs a server query: `forQuery(definition).onResult(a).onFailure(b).build().execute(param)`. */
class OperationBuilderImpl {

    fun <P, S, R> forQuery(definition: QueryDefinition<P, S, R>): QueryOperationBuilder<P, S, R> = QueryOperationBuilder(definition)

    class QueryOperationBuilder<P, S, R> internal constructor(private val definition: QueryDefinition<P, S, R>) {

        private var resultAction: ParametrizedAction<R>? = null
        private var failureAction: ParametrizedAction<NetworkFailure>? = null

        fun onResult(action: ParametrizedAction<R>) = apply { resultAction = action }

        fun onFailure(action: ParametrizedAction<NetworkFailure>) = apply { failureAction = action }

        /** These operations show no progress while the query runs; kept for the chain. */
        fun skipProgress() = this

        /** The operation: each execute(param) runs a new query and hands its outcome to the actions. */
        fun build(): ParametrizedAction<P> {
            val callback = object : ActionCallback<R, NetworkFailure> {
                override fun onResult(result: R) {
                    resultAction?.execute(result)
                }

                override fun onFailure(failure: NetworkFailure) {
                    failureAction?.execute(failure)
                }
            }
            return ParametrizedAction<P> { param -> definition.creator.create(callback).execute(param) }
        }
    }
}
