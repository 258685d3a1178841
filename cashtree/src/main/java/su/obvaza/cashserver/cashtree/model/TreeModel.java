/*
 * Reads the node tree of one cluster from one shared SELECT: each getter appends either a root
 * condition or a parent condition, binds the cluster id, the node kind and, for children, the
 * parent id, and maps each row to a domain object. The fourth column tells whether any node names
 * this one as parent, so children can be marked without loading them. Shops use their own tags in
 * place of that flag. doRefresh reads nothing itself and only fires a change.
 */
package su.obvaza.cashserver.cashtree.model;

import java.util.List;

import javax.sql.DataSource;

import su.obvaza.cashserver.cashtree.domain.Category;
import su.obvaza.cashserver.cashtree.domain.Group;
import su.obvaza.cashserver.cashtree.domain.MiddleServer;
import su.obvaza.cashserver.cashtree.domain.Shop;
import su.obvaza.cashserver.cashtree.domain.Tag;
import su.obvaza.cashserver.cashtree.domain.TagType;

/**
 * The shop tree of a cluster, read from the database on every call, so a refresh shows what the
 * database holds now.
 */
public class TreeModel extends AbstractModel {

	/**
	 * Ends in "AND ", so a condition must follow; the cluster id and kind placeholders come first,
	 * so the arguments bind in that order, with any parent id last.
	 */
	private static final String NODES = "SELECT n.id, n.title, n.code, EXISTS (SELECT 1 FROM node c WHERE c.parent_id = n.id)"
			+ " FROM node n WHERE n.cluster_id = ? AND n.kind = ? AND ";
	private static final String CHILDREN = "n.parent_id = ? ORDER BY n.title";
	/**
	 * Columns 1 to 4 are id, title, code and the has-children flag, in that order.
	 */
	private static final Row<Group> GROUP = rs -> new Group(rs.getString(1), rs.getString(2), rs.getString(3), rs.getBoolean(4));

	public TreeModel(DataSource dataSource) {
		super(dataSource);
	}

	public List<Group> getRoots(String clusterId) {
		return query(NODES + "n.parent_id IS NULL ORDER BY n.title",
				GROUP, clusterId, "GROUP");
	}

	public List<Group> getGroupsByParentCode(String clusterId, String parentId) {
		return query(NODES + CHILDREN,
				GROUP, clusterId, "GROUP", parentId);
	}

	public List<MiddleServer> getMiddleServersByParentCode(String clusterId, String parentId) {
		return query(NODES + CHILDREN,
				rs -> new MiddleServer(rs.getString(1), rs.getString(2), rs.getString(3), rs.getBoolean(4)), clusterId, "MIDDLE_SERVER", parentId);
	}

	public List<Shop> getShopsByParentCode(String clusterId, String parentId) {
		// Column 4 is dropped here, and each shop row runs a further query for its tags, keyed by
		// that row's id.
		return query(NODES + CHILDREN,
				rs -> new Shop(rs.getString(1), rs.getString(2), rs.getString(3), getShopTags(rs.getString(1))), clusterId, "SHOP", parentId);
	}

	public List<Category> getCategoriesByParentCode(String clusterId, String parentId) {
		return query(NODES + CHILDREN,
				rs -> new Category(rs.getString(1), rs.getString(2), rs.getString(3), rs.getBoolean(4)), clusterId, "CATEGORY", parentId);
	}

	private List<Tag> getShopTags(String shopId) {
		// Only tags linked to the shop through shop_tag are returned; a shop without links gets an
		// empty list.
		return query("SELECT t.id, t.name, t.type_name FROM tag t JOIN shop_tag s ON s.tag_id = t.id WHERE s.shop_id = ?",
				rs -> new Tag(rs.getInt(1), rs.getString(2), new TagType(rs.getString(3))), shopId);
	}

	public void doRefresh() {
		// Old and new values are both null, so the REFRESH action is the only thing that tells
		// listeners what happened.
		firePropertyChange(TypeAction.REFRESH, null, null);
	}
}
