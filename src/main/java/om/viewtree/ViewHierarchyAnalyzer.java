package om.viewtree;

import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.startapp.sdk.ads.banner.bannerstandard.SessionContextFactory;
import com.startapp.sdk.ads.video.VideoUtil;

import om.PerfTimer;
import om.context.AdSessionContext;
import om.utils.ViewVisibility;
import om.utils.WindowUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Walks the view tree on the main thread. The bridge's queue then serializes and sends each result
 * off the main thread.
 */
public final class ViewHierarchyAnalyzer implements AdSessionContext.ViewAnalysisListener {

	// Shared analyzer instance used by the walk task
	public static ViewHierarchyAnalyzer instance = new ViewHierarchyAnalyzer();
	// Main Handler to the Main Thread
	public static Handler mainHandler = new Handler(Looper.getMainLooper());
	// Poll Handler driving the periodic walk; created when polling starts
	public static Handler pollHandler = null;

	// Main Handler task. Walks the view hierarchy and puts the results into
	// the task queue.
	public static final Runnable walkTask = new Runnable() {
		@Override
		public final void run() {
			final ViewHierarchyAnalyzer analyzer = ViewHierarchyAnalyzer.instance;
			// Reset for each walk; serializeView adds one for every view it appends.
			analyzer.viewCount = 0;

			PerfTimer.now();
			analyzer.obstructionRegistry.collectSessions();
			// Taken once and shared by both result tasks. A session ignores any result whose
			// timestamp is not newer than its own.
			double timestamp = PerfTimer.now();

			AdSessionContext sessionContext = analyzer.sessionFactory.getRootContext();

			// If there are any hidden views
			if (analyzer.obstructionRegistry.getHiddenSessionIds().size() > 0) {
				// Describe the root and emit to the Bridge
				JSONObject state = sessionContext.describeView(null);

				Bridge bridge = analyzer.bridge;
				HashSet<String> sessionIds = analyzer.obstructionRegistry
						.getHiddenSessionIds();
				// Hidden sessions get only the root description, without a walk of its children.
				bridge.taskQueue.enqueue(new HiddenStateTask(bridge,
						sessionIds, state, timestamp));
			}

			// If there are any visible views
			if (analyzer.obstructionRegistry.getVisibleSessionIds().size() > 0) {
				// Walk the whole hierarchy and emit to the Bridge
				JSONObject state = sessionContext.describeView(null);
				// Walks from the root into state, with this analyzer passed as the listener.
				sessionContext.analyzeView(null, state, analyzer, true);

				WindowManager windowManager = WindowUtils.windowManager;
				float maxX = 0.0f;
				float maxY = 0.0f;
				// API 17 and later use the full display size in dp: 1080 x 1920 px at density 3.0
				// gives 360 x 640. If windowManager is null, both stay 0.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					if (WindowUtils.windowManager != null) {
						Point point = new Point(0, 0);
						windowManager.getDefaultDisplay().getRealSize(point);
						float density = WindowUtils.density;
						maxX = point.x / density;
						maxY = point.y / density;
					}
				} else {
					// Older APIs use the bounding box of the top-level children: a child at x 10
					// with width 300 gives maxX 310. A child missing a key gives NaN, and Math.max
					// then returns NaN.
					JSONArray childViews = state.optJSONArray("childViews");
					if (childViews != null) {
						int length = childViews.length();

						for (int i = 0; i < length; ++i) {

							JSONObject childView = childViews.optJSONObject(i);
							if (childView != null) {
								double x = childView.optDouble("x");
								double y = childView.optDouble("y");
								double width = childView.optDouble("width");
								double height = childView.optDouble("height");

								maxX = Math.max(maxX, (float) (x + width));
								maxY = Math.max(maxY, (float) (y + height));
							}
						}
					}
				}

				// The root size is written after the walk so it reflects the computed extent.
				try {
					state.put("width", maxX);
					state.put("height", maxY);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Bridge bridge = analyzer.bridge;
				HashSet<String> sessionIds = analyzer.obstructionRegistry
						.getVisibleSessionIds();
				bridge.taskQueue.enqueue(new VisibleStateTask(bridge,
						sessionIds, state, timestamp));

			} else {
				// With no visible sessions, lastState is cleared so the next visible state is not
				// compared to an older one.
				Bridge bridge = analyzer.bridge;
				bridge.taskQueue.enqueue(new ClearBridgeTask(bridge));
			}

			analyzer.obstructionRegistry.clear();

			PerfTimer.now();

			int size = analyzer.pendingListeners.size();
			if (size > 0) {
				Iterator<Object> iterator = analyzer.pendingListeners
						.iterator();
				while (iterator.hasNext()) {
					Object listener = iterator.next();
				}
			}
		}
	};

	// Poll Task: posts a walk and schedules itself again
	public static final Runnable pollTask = new Runnable() {
		@Override
		public final void run() {
			// Setting pollHandler to null stops the chain on its next run.
			if (pollHandler != null) {
				pollHandler.post(walkTask);
				// Reposts itself, so a walk runs about every 200 ms on the main thread.
				pollHandler.postDelayed(pollTask, 200);
			}
		}
	};

	// Number of views serialized in the current walk
	public int viewCount;
	public List<Object> pendingListeners = new ArrayList<>();
	public VideoUtil obstructionRegistry = new VideoUtil();
	public SessionContextFactory sessionFactory = new SessionContextFactory();
	public Bridge bridge = new Bridge(new TaskQueue());

	// Starts the periodic walk once
	public static void startPolling() {
		// The guard keeps a second call from starting a second polling chain.
		if (pollHandler == null) {
			pollHandler = new Handler(Looper.getMainLooper());
			pollHandler.post(walkTask);
			pollHandler.postDelayed(pollTask, 200);
		}
	}

	// Stops the periodic walk and clears the bridge's last state
	public static void stopPolling() {
		if (pollHandler != null) {
			// Drops the pending poll and walk; pollTask also stops once pollHandler is null.
			pollHandler.removeCallbacks(pollTask);
			pollHandler.removeCallbacks(walkTask);
			pollHandler = null;
			mainHandler.post(new WalkRunnable(instance));
		}
	}

	/**
	 * Appends the view's description to state's childViews. Skips it when it is invisible or an
	 * underlying view.
	 */
	public final void serializeView(View view, AdSessionContext sessionContext,
			JSONObject state) {

		// Invisible views are left out together with their subtrees.
		if (!ViewVisibility.isVisible(view))
			return;

		ViewRole viewRole;

		viewRole = obstructionRegistry.getViewRole(view);
		if (viewRole == ViewRole.UNDERLYING_VIEW) {
			// Component is not visible

			return;
		}

		// Add this view's description to the parent's childViews
		JSONObject content = sessionContext.describeView(view);
		try {
			// childViews is created with the first child, so a leaf has no such key.
			JSONArray children = state.optJSONArray("childViews");
			if (children == null) {
				children = new JSONArray();
				state.put("childViews", children);
			}

			children.put(content);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		boolean adSessionFound = false;
		// A view tied to a session gets the id, and its subtree is not walked.
		String sessionId = obstructionRegistry.takeSessionId(view);
		// If there's an adSession associated with this view
		if (sessionId != null) {
			try {
				content.put("adSessionId", sessionId);
			} catch (JSONException e) {
				Log.e("OMIDLIB", "Error with setting ad session id", e);
			}

			adSessionFound = true;
			obstructionRegistry.markAdViewFound();
		}

		if (!adSessionFound) {
			// Friendly obstruction ids are attached only to views without a session.
			List<String> list = obstructionRegistry.getFriendlyObstructionSessionIds(view);
			if (list != null) {
				JSONArray obstructedIds = new JSONArray();
				Iterator<String> iterator = list.iterator();
				while (iterator.hasNext()) {
					String id = iterator.next();
					obstructedIds.put(id);
				}
				try {
					content.put("isFriendlyObstructionFor", obstructedIds);
				} catch (JSONException e) {
					Log.e("OMIDLIB", "Error with setting friendly obstruction", e);
				}
			}

			// Passes content as the parent of this view's children; the flag is true only for
			// PARENT_VIEW.
			sessionContext.analyzeView(view, content, this,
					viewRole == ViewRole.PARENT_VIEW);
		}

		// Counts every view appended, session views included.
		this.viewCount++;
	}

}
