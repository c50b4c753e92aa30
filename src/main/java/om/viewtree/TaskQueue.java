package om.viewtree;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs one task at a time, in enqueue order. The next task starts only after the current one
 * reports its result.
 */
public final class TaskQueue implements BackgroundTask.TaskListener {

	// Pending tasks queue
	public final ArrayDeque<BackgroundTask> pendingTasks;
	// Current executing task
	public BackgroundTask currentTask;
	// BlockingQueue to be used with the thread
	public final BlockingQueue<Runnable> workQueue;
	// Executor
	public final ThreadPoolExecutor executor;

	/**
	 * Constructor
	 */
	public TaskQueue() {
		pendingTasks = new ArrayDeque<BackgroundTask>();
		currentTask = null;
		workQueue = new LinkedBlockingQueue<Runnable>();
		// A single thread means doInBackground calls never overlap, so lastState is read and
		// written in queue order.
		executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, workQueue);
	}

	/**
	 * Adds a new task to the queue.
	 * @param task
	 */
	public final void enqueue(BackgroundTask task) {
		task.listener = this;
		// Add the task to the pending tasks queue
		pendingTasks.add(task);
		// If there is no current task then we run a new task
		if (currentTask == null) {
			runNext();
		}
	}

	/**
	 * Runs the next task in the queue
	 */
	public final void runNext() {
		// Extract a task from the queue
		currentTask = pendingTasks.poll();
		// If there is a task to be executed
		if (currentTask != null) {
			// AsyncTask later calls onPostExecute on the main thread, and that calls runNext
			// again.
			currentTask.executeOnExecutor(executor);
		}
	}
}
