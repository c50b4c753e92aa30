package om.viewtree;

import org.json.JSONObject;

/**
 * Owner shared by the walk tasks. lastState is read and written in doInBackground, on the queue's
 * single thread.
 */
public final class Bridge implements BackgroundTask.TaskOwner {

	// The task queue
	public final TaskQueue taskQueue;
	// Latest State send to the native bridge
	public JSONObject lastState;

	/**
	 * Constructor
	 *
	 * @param taskQueue
	 */
	public Bridge(TaskQueue taskQueue) {
		super();
		this.taskQueue = taskQueue;
	}
}
