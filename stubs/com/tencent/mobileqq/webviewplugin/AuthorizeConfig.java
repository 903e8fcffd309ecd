// Stand-in for mobile QQ's web page plugin library: which pages may call the plugins. The app names
// its own subclass with setClass; this base lets every page call every namespace.
package com.tencent.mobileqq.webviewplugin;

public class AuthorizeConfig {
    private static Class<? extends AuthorizeConfig> configClass = AuthorizeConfig.class;
    private static AuthorizeConfig instance;

    public static synchronized void setClass(Class<? extends AuthorizeConfig> cls) {
        configClass = cls;
        instance = null;
    }

    public static synchronized AuthorizeConfig getInstance() {
        if (instance == null) {
            try {
                instance = configClass.newInstance();
            } catch (Exception e) {
                instance = new AuthorizeConfig();
            }
        }
        return instance;
    }

    public boolean hasCommandRight(String pageUrl, String namespace) {
        return true;
    }
}
