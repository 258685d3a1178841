package su.obvaza.cashserver.cashtree.domain;

/**
 * A node of the shop tree. Its id is the code that its children name as their parent; two nodes
 * of one class with one id are the same node, so the viewers keep them across a reload.
 */
public abstract class Node {
	private final String id;
	private final String title;
	private final String code;
	private final boolean hasChildren;

	protected Node(String id, String title, String code, boolean hasChildren) {
		this.id = id;
		this.title = title;
		this.code = code;
		this.hasChildren = hasChildren;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	protected String getCode() {
		return code;
	}

	public boolean hasChildren() {
		return hasChildren;
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && id.equals(((Node) obj).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
