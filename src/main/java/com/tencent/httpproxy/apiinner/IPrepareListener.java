package com.tencent.httpproxy.apiinner;

/**
 * Hears the prepare result of a play (the components send none here).
 */
public interface IPrepareListener {
}
