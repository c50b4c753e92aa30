/*
 * Converts System.nanoTime to fractional milliseconds, so 1,500,000 ns gives 1.5. The origin is
 * arbitrary, so only differences between two readings are meaningful.
 */
package om;

/**
 * Monotonic clock for walk and state timestamps.
 */
public final class PerfTimer {

	/**
	 * Monotonic time in milliseconds
	 * @return
	 */
	public static double now() {
		return System.nanoTime() / 1000000.0;
	}
}
