/*
 * Reports a walk in which ad views were hidden. The task serializes the root state off the main
 * thread. On completion it sends that state to each listed session that is older than the walk and
 * not yet hidden, then hands control back to the task queue.
 */
package om.viewtree;

import om.adsession.AdSession;
import om.internal.AdSessionRegistry;
import om.internal.NativeBridge;
import om.state.ViewState;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class HiddenStateTask extends WalkResultTask {

	/**
	 * Constructor
	 *
	 * @param owner
	 * @param sessionIds
	 * @param state
	 * @param timestamp
	 */
	public HiddenStateTask(TaskOwner owner, HashSet<String> sessionIds,
                           JSONObject state, double timestamp) {
		super(owner, sessionIds, state, timestamp);
	}

	@Override
	public final String doInBackground(Void... voids) {
		return state.toString();
	}

	@Override
	public final void onResult(String result) {
		AdSessionRegistry activeSessions = AdSessionRegistry.instance;
		if (activeSessions != null) {
			Iterator<AdSession> iterator = activeSessions.getSessions()
					.iterator();

			while (iterator.hasNext()) {
				AdSession session = iterator.next();
				if (sessionIds.contains(session.adSessionId)) {
					ViewState viewState = session.viewState;
					// A stale walk must not overwrite a newer state, and an already hidden session
					// gets no repeat, so each switch to hidden is sent once.
					if ((timestamp > viewState.timestamp)
							&& (viewState.stateValue != ViewState.ViewStateValue.AD_STATE_HIDDEN)) {
						viewState.stateValue = ViewState.ViewStateValue.AD_STATE_HIDDEN;
						NativeBridge.instance.send(
								viewState.getWebView(),
								"setNativeViewHierarchy", result);
					}
				}
			}
		}

		// This call must stay last: it clears the queue's current task and starts the next one,
		// and without it the queue stalls.
		super.onResult(result);
	}
}
