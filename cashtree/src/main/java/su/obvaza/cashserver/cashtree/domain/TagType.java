package su.obvaza.cashserver.cashtree.domain;

/**
 * A tag type is known by its name: the id is the name, so it changes when the type is renamed.
 */
public class TagType {
	private String name;

	public TagType() {
	}

	public TagType(String name) {
		this.name = name;
	}

	public String getId() {
		return name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof TagType && name != null && name.equals(((TagType) obj).name);
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}
