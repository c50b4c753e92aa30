/*
 * Keeps the per-walk record of ad sessions for the view-tree walk. collectSessions reads
 * AdSessionRegistry and fills five collections: visible and hidden ids, each shown ad view with
 * its id, every ancestor of a shown ad view, and friendly obstructions with the sessions that
 * allow them. During the walk, getViewRole classifies each view from these sets and the
 * adViewFound flag, and takeSessionId hands out each ad view's id once. clear resets everything;
 * because collectSessions only adds, clear must run between walks.
 */
package com.startapp.sdk.ads.video;

import android.view.View;
import android.view.ViewParent;

import om.adsession.AdSession;
import om.internal.AdSessionRegistry;
import om.utils.WindowUtils;
import om.viewtree.ViewRole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The walk's record of ad views: filled by collectSessions() before a walk from the registered sessions, read
 * during it, cleared by clear() after it. Used on the main thread.
 */
public final class VideoUtil {

	// Ids of sessions whose ad view is shown on screen
	public final HashSet<String> visibleIds = new HashSet<String>();
	// Ids of the other sessions
	public final HashSet<String> hiddenIds = new HashSet<String>();
	// Visible ad views and their session ids, each taken once a walk
	public final HashMap<View, String> adViews = new HashMap<View, String>();
	// Visible ad views and their ancestors
	public final HashSet<View> parentViews = new HashSet<View>();
	// Friendly obstructions and the sessions that allow them
	public final HashMap<View, List<String>> obstructions = new HashMap<View, List<String>>();
	// Whether this walk has reached an ad view
	public boolean adViewFound;

	/**
	 * Sorts the registered sessions into visible and hidden, and records the visible ones'
	 * views.
	 */
	public void collectSessions() {
		// Iterates the registry's live list, so sessions must not be added or removed while this
		// runs.
		for (AdSession session : AdSessionRegistry.instance.getSessions()) {
			View adView = session.adView;
			// WindowUtils.init acts only on its first call, so the first session's context fixes
			// the density used for every later measurement.
			WindowUtils.init(adView.getContext());
			// isShown is false when the view or any ancestor is not VISIBLE, or the view is not
			// attached. Such a session counts as hidden and adds nothing else.
			if (!adView.isShown()) {
				hiddenIds.add(session.adSessionId);
				continue;
			}

			visibleIds.add(session.adSessionId);
			adViews.put(adView, session.adSessionId);
			// The climb starts at the ad view itself, so the ad view is in parentViews too. It
			// stops at the first parent that is not a View, at the top of the window.
			View view = adView;
			while (view != null) {
				parentViews.add(view);
				ViewParent parent = view.getParent();
				view = parent instanceof View ? (View) parent : null;
			}
			// One view may shield several sessions, so each view maps to a list. A view listed
			// twice in one session gets that session's id twice.
			for (View obstruction : session.friendlyObstructions) {
				List<String> ids = obstructions.get(obstruction);
				if (ids == null) {
					ids = new ArrayList<String>();
					obstructions.put(obstruction, ids);
				}
				ids.add(session.adSessionId);
			}
		}
	}

	/**
	 * Ids of the visible sessions
	 * @return
	 */
	public HashSet<String> getVisibleSessionIds() {
		return visibleIds;
	}

	/**
	 * Ids of the hidden sessions
	 * @return
	 */
	public HashSet<String> getHiddenSessionIds() {
		return hiddenIds;
	}

	/**
	 * Role of a view in this walk
	 *
	 * @param view
	 * @return
	 */
	public ViewRole getViewRole(View view) {
		// The order of the tests matters: an ancestor, or the ad view itself, is always
		// PARENT_VIEW, even after markAdViewFound. For example, suppose a walk meets a background,
		// then the ad, then a button drawn over it. The background is UNDERLYING_VIEW, and the
		// button is OBSTRUCTION_VIEW once markAdViewFound has been called.
		if (parentViews.contains(view))
			return ViewRole.PARENT_VIEW;
		// Views drawn after an ad view may cover it.
		return adViewFound ? ViewRole.OBSTRUCTION_VIEW : ViewRole.UNDERLYING_VIEW;
	}

	/**
	 * Session id of an ad view, given once a walk; null for other views
	 *
	 * @param view
	 * @return
	 */
	public String takeSessionId(View view) {
		// Uses remove rather than get: the first call for an ad view returns its id and later
		// calls return null, so a view reached twice is reported once.
		return adViews.remove(view);
	}

	/**
	 * Ids of the sessions that the view is a friendly obstruction for, or null
	 *
	 * @param view
	 * @return
	 */
	public List<String> getFriendlyObstructionSessionIds(View view) {
		return obstructions.get(view);
	}

	/**
	 * Marks that this walk has reached an ad view
	 */
	public void markAdViewFound() {
		adViewFound = true;
	}

	/**
	 * Clears the record after a walk
	 */
	public void clear() {
		// Empties all five collections and resets the flag, so the next collectSessions starts
		// from nothing.
		visibleIds.clear();
		hiddenIds.clear();
		adViews.clear();
		parentViews.clear();
		obstructions.clear();
		adViewFound = false;
	}
}
