/*
 * Generic listener receiving either a typed success value or a typed failure value.
 */
package com.fenneza.core;

public interface Callback<S, F> {
	void onSuccess(S successValue);
	void onFailure(F failureValue);
}
