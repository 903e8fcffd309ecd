/*
 * Adds no behaviour of its own to the support library's FragmentActivity that it extends.
 */
package com.tencent.qqlive.ona.base;

import android.support.v4.app.FragmentActivity;

public class CommonActivity extends FragmentActivity {
}
