/*
 * Declares one callback taking a tag string; both web fragments' script bridges implement it.
 */
package cn.briroza.robot.wlxq.ui.me;

public interface WebViewJavaScriptFunction {
    void onJsFunctionCalled(String tag);

}
