/*
 * Holds a session's WebView along with the last state sent to it and when it was sent. The state
 * starts as AD_STATE_IDLE, and both fields are public so the publishing code can update them.
 */
package om.state;

import android.webkit.WebView;

import om.PerfTimer;

/**
 * State a session last published to its WebView. A walk taken before timestamp is ignored.
 */
public final class ViewState {

	// State value published to the session
	public enum ViewStateValue {
		AD_STATE_IDLE,
		AD_STATE_VISIBLE,
		AD_STATE_HIDDEN
	}

	// Time of the last published state
	public double timestamp;
	// Last published state value
	public ViewStateValue stateValue = ViewStateValue.AD_STATE_IDLE;
	// The session's WebView the bridge talks to
	public final WebView webView;

	/**
	 * Constructor
	 *
	 * @param webView
	 */
	public ViewState(WebView webView) {
		this.webView = webView;
		// Stamped at construction, so a new session starts with its creation time as its
		// last-published time.
		timestamp = PerfTimer.now();
	}

	/**
	 * The session's WebView
	 * @return
	 */
	public WebView getWebView() {
		return webView;
	}
}
