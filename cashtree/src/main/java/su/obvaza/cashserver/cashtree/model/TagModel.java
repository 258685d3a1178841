package su.obvaza.cashserver.cashtree.model;

import java.util.List;

import javax.sql.DataSource;

import su.obvaza.cashserver.cashtree.domain.Tag;
import su.obvaza.cashserver.cashtree.domain.TagType;

/**
 * Tag types and their tags in the database. Each change fires with the element that the views
 * refresh as the new value: the model itself for the list of types, the type for its tags, the
 * edited tag for its label.
 */
public class TagModel extends AbstractModel {

	public TagModel(DataSource dataSource) {
		super(dataSource);
	}

	public List<TagType> getTagTypes() {
		return query("SELECT name FROM tag_type ORDER BY name", rs -> new TagType(rs.getString(1)));
	}

	public List<Tag> getTagsByType(TagType tagType) {
		return query("SELECT id, name FROM tag WHERE type_name = ? ORDER BY name",
				rs -> new Tag(rs.getInt(1), rs.getString(2), tagType), tagType.getId());
	}

	public boolean isExistTagType(String id) {
		return !query("SELECT 1 FROM tag_type WHERE name = ?", rs -> 1, id).isEmpty();
	}

	/** A tag's name exists when its type has a tag of that name. */
	public boolean isExistTag(Tag tag) {
		return !query("SELECT 1 FROM tag WHERE type_name = ? AND name = ?", rs -> 1,
				tag.getTagType().getId(), tag.getName()).isEmpty();
	}

	public void addTagType(TagType tagType) {
		update("INSERT INTO tag_type (name) VALUES (?)", tagType.getId());
		firePropertyChange(TypeAction.ADD, null, this);
	}

	/** The id is the name, so a rename changes the type's key and the views reload. */
	public void editTagType(TagType oldTagType, TagType newTagType) {
		update("UPDATE tag_type SET name = ? WHERE name = ?", newTagType.getId(), oldTagType.getId());
		firePropertyChange(TypeAction.REFRESH, oldTagType, newTagType);
	}

	public void delTagType(TagType tagType) {
		update("DELETE FROM tag_type WHERE name = ?", tagType.getId());
		firePropertyChange(TypeAction.REMOVE, tagType, this);
	}

	public void addTag(Tag tag) {
		tag.setId(query("INSERT INTO tag (type_name, name) VALUES (?, ?) RETURNING id", rs -> rs.getInt(1),
				tag.getTagType().getId(), tag.getName()).get(0));
		firePropertyChange(TypeAction.ADD, null, tag.getTagType());
	}

	public void editTag(Tag oldTag, Tag newTag) {
		update("UPDATE tag SET name = ? WHERE id = ?", newTag.getName(), oldTag.getId());
		firePropertyChange(TypeAction.SAVE, oldTag, newTag);
	}

	public void delTag(Tag tag) {
		update("DELETE FROM tag WHERE id = ?", tag.getId());
		firePropertyChange(TypeAction.REMOVE, tag, tag.getTagType());
	}
}
