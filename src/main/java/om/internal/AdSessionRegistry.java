/*
 * Holds the single shared list of live ad sessions behind a static instance. getSessions returns
 * the list itself, so sessions are added and removed on it directly. That must not happen while
 * collectSessions or analyzeView iterates it.
 */
package om.internal;

import om.adsession.AdSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The live ad sessions. A session is measured while it is in this list; it is used on the main
 * thread only.
 */
public final class AdSessionRegistry {

	// Shared registry
	public static AdSessionRegistry instance = new AdSessionRegistry();
	// Live sessions
	public final List<AdSession> sessions = new ArrayList<AdSession>();

	/**
	 * The live sessions; a session is added here to be measured.
	 * @return
	 */
	public List<AdSession> getSessions() {
		return sessions;
	}
}
