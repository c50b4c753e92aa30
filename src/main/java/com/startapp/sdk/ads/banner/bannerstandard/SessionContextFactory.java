/*
 * Creates one AdSessionContext when the factory is made and returns that same instance on every
 * call, so every holder of this factory shares it.
 */
package com.startapp.sdk.ads.banner.bannerstandard;

import om.context.AdSessionContext;

/**
 * Gives the context the walk starts from.
 */
public final class SessionContextFactory {

	// The root context
	public final AdSessionContext root = new AdSessionContext();

	/**
	 * The root AdSessionContext
	 * @return
	 */
	public AdSessionContext getRootContext() {
		return root;
	}
}
