/*
 * Generic callback that reports one item of type T with its position.
 */
package com.taldabex.guanjia.message.callback;

public interface ItemCallback<T> {
    void onItem(T data, int position);
}
