package pl.obsavo.network

import com.obsavo.operators.callbacks.ActionCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * One call of the Retrofit [service] with a parameter [P]: the answer's body goes to [callback]'s onResult,
 * a failed call or an empty or unsuccessful answer to its onFailure.
 */
abstract class ServerQuery<P, R, S>(
    private val retrofit: Retrofit,
    private val service: Class<S>,
    private val callback: ActionCallback<R, NetworkFailure>
) {

    abstract fun getServiceCall(service: S, param: P): Call<R>

    fun execute(param: P) {
        getServiceCall(retrofit.create(service), param).enqueue(object : Callback<R> {
            override fun onResponse(call: Call<R>, response: Response<R>) {
                val body = response.body()
                if (response.isSuccessful && body != null) callback.onResult(body)
                else callback.onFailure(NetworkFailure(code = response.code()))
            }

            override fun onFailure(call: Call<R>, t: Throwable) {
                callback.onFailure(NetworkFailure(error = t))
            }
        })
    }
}
