/*
 * A middle server node; its code comes from Node.
 */
package su.obvaza.cashserver.cashtree.domain;

public class MiddleServer extends Node {

	public MiddleServer(String id, String title, String middleServerCode, boolean hasChildren) {
		super(id, title, middleServerCode, hasChildren);
	}

	public String getMiddleServerCode() {
		return getCode();
	}
}
