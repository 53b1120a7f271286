/*
 * Two no-argument hooks reporting a download's outcome, carrying no result or error detail.
 */
package com.fenlania.hangxinghuche.callback;

public interface downloadCallback {
    void success();
    void failure();
}
