/*
 * Stand-in for the outside admin context: it holds the cash server mode, whose hierarchy mode the
 * Spring context sets from the settings.
 */
package su.obvaza.artixadmin.connection;

import su.obvaza.cashserver.core.cashregistry.domain.CashServerMode;

public class ObvazaAdminContextHolder {

	private static CashServerMode cashServerMode = new CashServerMode(null);

	public static CashServerMode getCashServerMode() {
		return cashServerMode;
	}

	public void setHierarchyMode(CashServerMode.HierarchyMode hierarchyMode) {
		cashServerMode = new CashServerMode(hierarchyMode);
	}
}
