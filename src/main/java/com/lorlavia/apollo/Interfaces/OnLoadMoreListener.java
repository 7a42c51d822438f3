/*
 * Declares a single onLoadMore callback with no arguments, which a caller invokes.
 */
package com.lorlavia.apollo.Interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
