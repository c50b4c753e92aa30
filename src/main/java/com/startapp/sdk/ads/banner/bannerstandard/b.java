package com.startapp.sdk.ads.banner.bannerstandard;

import om.context.AdSessionContext;

/**
 * Gives the context the walk starts from.
 */
public final class b {

	// The root context
	public final AdSessionContext root = new AdSessionContext();

	/**
	 * The root AdSessionContext
	 * @return
	 */
	public AdSessionContext a() {
		return root;
	}
}
