/*
 * A shop node, which never has children and keeps the list of tags it is given.
 */
package su.obvaza.cashserver.cashtree.domain;

import java.util.List;

public class Shop extends Node {
	private final List<Tag> tags;

	public Shop(String id, String title, String shopCode, List<Tag> tags) {
		super(id, title, shopCode, false);
		this.tags = tags;
	}

	public String getShopCode() {
		return getCode();
	}

	public List<Tag> getTags() {
		return tags;
	}
}
