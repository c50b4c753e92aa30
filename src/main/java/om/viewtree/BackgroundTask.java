package om.viewtree;

import android.os.AsyncTask;

/**
 * AsyncTask run by TaskQueue. onPostExecute runs on the main thread and lets the queue start the
 * next task.
 */
public abstract class BackgroundTask extends AsyncTask<Void, Void, String> {

	// Reference to the task's listener
	public TaskListener listener;
	// Reference to the task's owner

	public final TaskOwner owner;

	/**
	 * A tasks owner
	 * @ Interface
	 */
	public interface TaskOwner {
	}

	/**
	 * A task listener
	 * @ Interface
	 */
	public interface TaskListener {
	}

	/**
	 * Constructor
	 * @param owner
	 */
	public BackgroundTask(TaskOwner owner) {
		this.owner = owner;
	}

	/**
	 * Method executed at the end of a task. When there is an associated
	 * listener the queue is told the task is finished and runs the next one.
	 *
	 * @param result
	 */
	public void onResult(String result) {
		// A task run without a queue skips the handoff.
		if (listener != null) {
			// The cast relies on enqueue being what sets listener.
			TaskQueue queue = (TaskQueue) listener;
			queue.currentTask = null;
			queue.runNext();
		}
	}

	@Override
	public void onPostExecute(String result) {
		onResult(result);
	}
}
