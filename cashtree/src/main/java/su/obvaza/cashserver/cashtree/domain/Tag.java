package su.obvaza.cashserver.cashtree.domain;

/**
 * A tag of a tag type, known by its id, which the database gives when the tag is added.
 */
public class Tag {
	private Integer id;
	private String name;
	private TagType tagType;

	public Tag(Integer id, String name, TagType tagType) {
		this.id = id;
		this.name = name;
		this.tagType = tagType;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TagType getTagType() {
		return tagType;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Tag && id != null && id.equals(((Tag) obj).id);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
