package unnamed;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bytedance.applog.EventDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the AppLog SDK's H5 bridge injector (not served): when enabled, adds a JavaScript
 * interface through which the page's events reach EventDispatcher.
 */
public class WebViewInjector {

    public static final String BRIDGE_NAME = "AppLogBridge";

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public static void inject(WebView webView, boolean enabled) {
        if (webView == null || !enabled) {
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    static final class Bridge {
        @JavascriptInterface
        public void onEventV3(String event, String params) {
            JSONObject json = null;
            if (params != null) {
                try {
                    json = new JSONObject(params);
                } catch (JSONException ignored) {
                    // a page that sends no JSON sends no params
                }
            }
            EventDispatcher.getInstance().onEventV3(event, json);
        }
    }
}
