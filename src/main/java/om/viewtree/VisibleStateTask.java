/*
 * Reports a visible view hierarchy to the listed ad sessions. On the executor thread it returns
 * null when WindowUtils.isSameState matches the bridge's last state; otherwise it records the
 * state and serializes it. On completion it sends non-empty results to sessions older than this
 * walk.
 */
package om.viewtree;

import android.text.TextUtils;

import om.adsession.AdSession;
import om.internal.AdSessionRegistry;
import om.internal.NativeBridge;
import om.utils.WindowUtils;
import om.state.ViewState;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class VisibleStateTask extends WalkResultTask {

	/**
	 * Constructor
	 *
	 * @param owner
	 * @param sessionIds
	 * @param state
	 * @param timestamp
	 */

	public VisibleStateTask(TaskOwner owner, HashSet<String> sessionIds,
                            JSONObject state, double timestamp) {
		super(owner, sessionIds, state, timestamp);
	}

	@Override
	public final String doInBackground(Void... voids) {
		boolean compare = WindowUtils.isSameState(state, ((Bridge) owner).lastState);
		if (compare)
			return null;

		((Bridge) owner).lastState = state;
		return state.toString();
	}

	@Override
	public final void onResult(String result) {

		// A null result means nothing changed, so no session is updated, but the queue still
		// advances below.
		if(!TextUtils.isEmpty(result)) {
			AdSessionRegistry activeSessions = AdSessionRegistry.instance;
			if (activeSessions != null) {
				Iterator<AdSession> iterator = activeSessions.getSessions()
						.iterator();

				while (iterator.hasNext()) {
					AdSession session = iterator.next();
					if (sessionIds.contains(session.adSessionId)) {
						ViewState viewState = session.viewState;
						// Unlike HiddenStateTask, this has no check on the current state, so each
						// changed walk is resent.
						if (timestamp > viewState.timestamp) {
							viewState.stateValue = ViewState.ViewStateValue.AD_STATE_VISIBLE;
							NativeBridge.instance.send(
									viewState.getWebView(),
									"setNativeViewHierarchy", result);
						}
					}
				}
			}
		}

		super.onResult(result);
	}
}
