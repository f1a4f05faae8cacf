package pl.obsavo.network

/** Why a query gave no result: the [error] it failed with, or the HTTP [code] of an unsuccessful answer. */
class NetworkFailure(val error: Throwable? = null, val code: Int? = null) {
    override fun toString(): String = "NetworkFailure(error=$error, code=$code)"
}
