/*
 * Stand-in for the outside CashServerMode: the hierarchy mode of the cash servers.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public class CashServerMode {

	/** MIDDLE: shops stand under middle servers; FLAT: they don't. */
	public enum HierarchyMode {
		MIDDLE, FLAT
	}

	private final HierarchyMode hierarhyMode;

	public CashServerMode(HierarchyMode hierarhyMode) {
		this.hierarhyMode = hierarhyMode;
	}

	public HierarchyMode getHierarhyMode() {
		return hierarhyMode;
	}
}
