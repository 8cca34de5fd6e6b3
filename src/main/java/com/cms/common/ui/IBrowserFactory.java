/*
 * Creates, displays, navigates and closes browsers through untyped Object handles for callers.
 */
package com.cms.common.ui;

public interface IBrowserFactory {
    public Object newBrowser();
    public Object newBrowserView(Object browser);
    public void loadUrl(Object browser, String url);
    public void closeBrowser(Object browserKey);
    public void closeAllBrowsers();
}
