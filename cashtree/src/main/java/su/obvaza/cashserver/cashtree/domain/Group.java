/*
 * A group node; its code comes from Node.
 */
package su.obvaza.cashserver.cashtree.domain;

public class Group extends Node {

	public Group(String id, String title, String groupCode, boolean hasChildren) {
		super(id, title, groupCode, hasChildren);
	}

	public String getGroupCode() {
		return getCode();
	}
}
