/*
 * Stand-in for the Facebook Audience Network ad SDK, an ad service that is not rebuilt here:
 * nothing is fetched, a load fills at once and every step is logged.
 */
package com.facebook.ads;

/**
 * Has no code or message, unlike the real AdError.
 */
public class AdError {
}
