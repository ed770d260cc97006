/*
 * Receives an HTTP result, tagged with the request code it was made for.
 */
package com.to.base.network2;

public interface HttpCallback2<T> {

    void onSuccess(int requestCode, T response);

    void onFailure(int requestCode, String response);
}
