/*
 * A category node of the shop tree; its code comes from Node.
 */
package su.obvaza.cashserver.cashtree.domain;

public class Category extends Node {

	public Category(String id, String title, String categoryCode, boolean hasChildren) {
		super(id, title, categoryCode, hasChildren);
	}

	public String getCategoryCode() {
		return getCode();
	}
}
