/*
 * Stand-in for the outside WebUser: the signed-in user, of whom the cash tree reads the cluster.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public class WebUser {

	private final String clusterId;

	public WebUser(String clusterId) {
		this.clusterId = clusterId;
	}

	public String getClusterId() {
		return clusterId;
	}
}
