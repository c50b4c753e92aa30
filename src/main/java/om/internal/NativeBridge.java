/*
 * Turns a method name and parameter texts into one guarded JavaScript statement and runs it in the
 * given WebView. The result is discarded, since no callback is passed.
 */
package om.internal;

import android.webkit.WebView;

/**
 * Calls omidBridge methods in a session's WebView. Must be used on the main thread.
 */
public final class NativeBridge {

	// Shared bridge
	public static NativeBridge instance = new NativeBridge();

	/**
	 * Calls omidBridge.method(params) in the WebView when omidBridge is defined. Each param is a
	 * JSON text, so JavaScript receives it as a value.
	 *
	 * @param webView
	 * @param method
	 * @param params
	 */
	public void send(WebView webView, String method, String... params) {
		StringBuilder call = new StringBuilder("if (window.omidBridge !== undefined) { omidBridge.");
		call.append(method).append('(');
		for (int i = 0; i < params.length; i++) {
			if (i > 0)
				call.append(", ");
			// Params are pasted in unquoted. With method setState and params {"x":1} and true, the
			// text run is if (window.omidBridge !== undefined) { omidBridge.setState({"x":1},
			// true); }, so a string param must carry its own quotes. With no params, the call has
			// empty parentheses.
			call.append(params[i]);
		}
		call.append("); }");
		webView.evaluateJavascript(call.toString(), null);
	}
}
