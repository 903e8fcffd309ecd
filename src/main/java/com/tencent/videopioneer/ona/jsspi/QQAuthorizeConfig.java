package com.tencent.videopioneer.ona.jsspi;

import com.tencent.mobileqq.webviewplugin.AuthorizeConfig;

/**
 * The app's rule of which pages may call its plugins: every page shown in its WebView may.
 */
public class QQAuthorizeConfig extends AuthorizeConfig {
}
