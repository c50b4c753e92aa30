/*
 * Stand-in for the AppLovin MAX ad SDK, an ad service that is not rebuilt here: nothing is
 * fetched, a load fills at once and every step is logged.
 */
package com.applovin.mediation;

/**
 * Has no getCode or getMessage, unlike the real MaxError.
 */
public interface MaxError {
}
