/*
 * Bundles what one measured ad needs: a random UUID string as its id, the ad view, a ViewState
 * that wraps the WebView and stamps its creation time, and an initially empty list of friendly
 * obstructions for callers to fill. Creating one does not add it to AdSessionRegistry.
 */
package om.adsession;

import android.view.View;
import android.webkit.WebView;

import om.state.ViewState;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * An ad session: the ad view it measures, the views the ad allows over it, and the state it
 * published through its WebView.
 */
public final class AdSession {

	// Unique id of the session
	public final String adSessionId = UUID.randomUUID().toString();
	// State published to the session's WebView
	public final ViewState viewState;
	// The measured ad view
	public final View adView;
	// Views the ad allows over it
	public final List<View> friendlyObstructions = new ArrayList<View>();

	/**
	 * Constructor
	 *
	 * @param adView
	 * @param webView
	 */
	public AdSession(View adView, WebView webView) {
		this.adView = adView;
		this.viewState = new ViewState(webView);
	}
}
