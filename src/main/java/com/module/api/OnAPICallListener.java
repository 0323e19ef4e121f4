/*
 * Callback contract that passes on a request's parsed result or its failure details.
 */
package com.module.api;

import retrofit2.Call;

public interface OnAPICallListener<T> {
    void onResponse(Call<T> call, T response);

    void onFailure(int status, String error, String service);

}
