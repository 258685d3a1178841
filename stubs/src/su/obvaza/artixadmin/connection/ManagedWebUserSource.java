/*
 * Stand-in for the outside sign-in service: no one signs in; the current user is the one of the
 * cluster that the settings name (the clusterId property, set in the Spring context).
 */
package su.obvaza.artixadmin.connection;

import su.obvaza.cashserver.core.cashregistry.domain.WebUser;

public class ManagedWebUserSource {

	private String clusterId;

	public void setClusterId(String clusterId) {
		this.clusterId = clusterId;
	}

	public WebUser getCurrentUser() {
		return new WebUser(clusterId);
	}
}
