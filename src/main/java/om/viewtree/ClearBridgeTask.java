/*
 * Queued task that drops the bridge's last sent state, so the next VisibleStateTask compares
 * against null and sends again.
 */
package om.viewtree;

public final class ClearBridgeTask extends BackgroundTask {

	/**
	 * Constructor
	 * @param owner
	 */
	public ClearBridgeTask(TaskOwner owner) {
		super(owner);
	}

	@Override
	public final String doInBackground(Void... voids) {
		((Bridge) owner).lastState = null;
		return null;
	}
}
