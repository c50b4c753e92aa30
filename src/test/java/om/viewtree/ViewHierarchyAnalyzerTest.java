/*
 * Robolectric tests for ViewHierarchyAnalyzer's polling. Four fixed-width views are laid out in
 * one frame, and the second is registered as an AdSession's ad, with a WebView and with the fourth
 * as a friendly obstruction. walk() advances the main looper and then waits for each TaskQueue
 * task to finish, so a whole pass completes before checks. Tests parse the JSON inside the
 * WebView's last setNativeViewHierarchy call and find views by width. A marker script evaluated
 * between walks shows whether a later walk sent anything.
 */
package om.viewtree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import om.adsession.AdSession;
import om.internal.AdSessionRegistry;
import om.utils.WindowUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewHierarchyAnalyzerTest {

	// Marks the WebView between walks, so a later send shows up as a change.
	private static final String NOTHING_SENT = "nothing sent";
	/**
	 * sent() cuts the JSON argument out of the script right after this prefix.
	 */
	private static final String CALL = "omidBridge.setNativeViewHierarchy(";

	private WebView webView;
	private AdSession session;
	private View beneath, ad, over, friendly;
	/**
	 * Widths in the sent tree are divided by this density, so find converts pixels the same way.
	 */
	private float density;

	@Before
	public void setUp() {
		// Statics live across tests in one sandbox; start each test from a fresh analyzer.
		ViewHierarchyAnalyzer.instance = new ViewHierarchyAnalyzer();
		// WindowUtils.windowManager is reset together with the registry, so nothing from an
		// earlier test's window is reused.
		AdSessionRegistry.instance.getSessions().clear();
		WindowUtils.windowManager = null;

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout frame = new FrameLayout(activity);
		// Distinct widths tell the views apart in the sent tree.
		beneath = add(frame, 23);
		ad = add(frame, 107);
		over = add(frame, 43);
		friendly = add(frame, 67);
		activity.setContentView(frame);
		// Idling runs layout, so the views have their sizes before the session is made.
		shadowOf(Looper.getMainLooper()).idle();
		density = activity.getResources().getDisplayMetrics().density;

		webView = new WebView(activity);
		session = new AdSession(ad, webView);
		session.friendlyObstructions.add(friendly);
		AdSessionRegistry.instance.getSessions().add(session);
	}

	@After
	public void tearDown() {
		ViewHierarchyAnalyzer.stopPolling();
		AdSessionRegistry.instance.getSessions().clear();
	}

	@Test
	public void visibleSessionGetsTheWalkedTreeOnce() throws Exception {
		ViewHierarchyAnalyzer.startPolling();
		walk(0);

		JSONObject tree = sent();
		JSONObject adState = find(tree, 107);
		assertNotNull(adState);
		assertEquals(session.adSessionId, adState.getString("adSessionId"));
		// The view drawn over the ad is sent. The sibling beneath it is not. The friendly
		// obstruction is tagged with exactly this session's id.
		assertNotNull("view drawn over the ad is included", find(tree, 43));
		assertNull("sibling drawn beneath the ad is left out", find(tree, 23));
		JSONArray tags = find(tree, 67).getJSONArray("isFriendlyObstructionFor");
		assertEquals(1, tags.length());
		assertEquals(session.adSessionId, tags.getString(0));

		// The next walk sees the same tree and sends nothing.
		webView.evaluateJavascript(NOTHING_SENT, null);
		// A walk that sends nothing leaves the marker as the last evaluated script.
		walk(200);
		assertEquals(NOTHING_SENT, shadowOf(webView).getLastEvaluatedJavascript());
	}

	@Test
	public void hiddenSessionGetsTheRootStateOnce() throws Exception {
		ViewHierarchyAnalyzer.startPolling();
		walk(0);
		assertNotNull(ViewHierarchyAnalyzer.instance.bridge.lastState);

		// Hiding the ad leaves no visible session. The next walk sends only the root once and
		// clears lastState, and the walk after that sends nothing.
		ad.setVisibility(View.INVISIBLE);
		walk(200);
		JSONObject root = sent();
		assertFalse("only the root is sent", root.has("childViews"));
		assertNull("with no visible session the last state is cleared",
				ViewHierarchyAnalyzer.instance.bridge.lastState);

		webView.evaluateJavascript(NOTHING_SENT, null);
		walk(200);
		assertEquals(NOTHING_SENT, shadowOf(webView).getLastEvaluatedJavascript());
	}

	@Test
	public void stoppingEndsTheWalks() throws Exception {
		ViewHierarchyAnalyzer.startPolling();
		walk(0);
		assertNotNull(sent());

		ViewHierarchyAnalyzer.stopPolling();
		// Stopping clears lastState even while queued work is still being drained.
		walk(0);
		assertNull("stopping clears the last state",
				ViewHierarchyAnalyzer.instance.bridge.lastState);

		// A changed tree would be sent if a walk still ran.
		webView.evaluateJavascript(NOTHING_SENT, null);
		// Hiding over changes the tree; even a full second of looper time must not send it.
		over.setVisibility(View.GONE);
		walk(1000);
		assertEquals(NOTHING_SENT, shadowOf(webView).getLastEvaluatedJavascript());
	}

	/**
	 * Every view is 50 px high, so only the width identifies it in the sent tree.
	 */
	private static View add(FrameLayout frame, int width) {
		View view = new View(frame.getContext());
		frame.addView(view, new FrameLayout.LayoutParams(width, 50));
		return view;
	}

	/** Runs the main looper for millis, then lets the task queue finish on its thread. */
	private static void walk(long millis) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
		TaskQueue queue = ViewHierarchyAnalyzer.instance.bridge.taskQueue;
		// Loops because the result posted by one task can start another; the loop ends once no
		// task is current.
		while (queue.currentTask != null) {
			// get() returns once doInBackground has posted its result to the main looper.
			queue.currentTask.get(5, TimeUnit.SECONDS);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The state in the WebView's last setNativeViewHierarchy call. */
	private JSONObject sent() throws Exception {
		String js = shadowOf(webView).getLastEvaluatedJavascript();
		assertTrue(js, js != null && js.contains(CALL));
		// The JSON is the text between the end of the prefix and the last ')'; the assertion above
		// shows the script if it is missing.
		return new JSONObject(js.substring(js.indexOf(CALL) + CALL.length(), js.lastIndexOf(')')));
	}

	/** The view state in tree whose width is px pixels, or null. */
	private JSONObject find(JSONObject tree, int px) {
		// Exact double comparison: the sent width must equal px / density. For example, at density
		// 2 the ad's 107 px is sent as 53.5.
		if (tree.optDouble("width") == px / density)
			return tree;
		JSONArray children = tree.optJSONArray("childViews");
		// Depth-first search that returns the first match found, or null when the tree has no such
		// width.
		for (int i = 0; children != null && i < children.length(); i++) {
			JSONObject found = find(children.optJSONObject(i), px);
			if (found != null)
				return found;
		}
		return null;
	}
}
