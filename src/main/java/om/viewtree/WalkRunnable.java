/*
 * Runnable posted by stopPolling that enqueues a ClearBridgeTask, so the last state is cleared
 * only after any walk results already queued.
 */
package om.viewtree;

public final class WalkRunnable implements Runnable {

	// Reference to the ViewHierarchyAnalyzer instance
	public ViewHierarchyAnalyzer walker;

	/**
	 * Constructor
	 */
	public WalkRunnable(ViewHierarchyAnalyzer walker) {
		this.walker = walker;
	}

	@Override
	public final void run() {
		Bridge bridge = walker.bridge;
		bridge.taskQueue.enqueue(new ClearBridgeTask(bridge));
	}
}
