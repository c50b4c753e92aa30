package om.viewtree;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Base for walk results. sessionIds is a copy, so later changes to the caller's set leave this
 * task unchanged.
 */
public abstract class WalkResultTask extends BackgroundTask {

	// List of visible sessions related with this task
	public final HashSet<String> sessionIds;
	// Computed state
	public final JSONObject state;
	// Timestamp
	public final double timestamp;

	/**
	 * Constructor
	 *
	 * @param owner
	 * @param sessionIds
	 * @param state
	 * @param timestamp
	 */
	public WalkResultTask(TaskOwner owner, HashSet<String> sessionIds,
                          JSONObject state, double timestamp) {
		super(owner);
		this.sessionIds = new HashSet<String>(sessionIds);
		this.state = state;
		this.timestamp = timestamp;
	}
}
