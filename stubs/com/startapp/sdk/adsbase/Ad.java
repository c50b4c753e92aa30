/*
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: nothing is fetched,
 * a load fills at once and every step is logged.
 */
package com.startapp.sdk.adsbase;

public class Ad {
}
