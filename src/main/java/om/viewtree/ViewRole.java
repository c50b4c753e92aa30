package om.viewtree;

/**
 * Role of a view in the walk. UNDERLYING_VIEW is skipped along with its subtree; PARENT_VIEW sets
 * the walk flag.
 */
public enum ViewRole {
    /**
     * Represents a parent view.
     */
    PARENT_VIEW,
    /**
     * Represents an obstruction view.
     */
    OBSTRUCTION_VIEW,
    /**
     * Represents an underlying view; it is skipped during the walk.
     */
    UNDERLYING_VIEW
}
