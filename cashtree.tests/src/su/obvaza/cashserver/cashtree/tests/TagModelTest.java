/*
 * Checks TagModel's lookups and deletion directly against the fixture database. Type names are
 * compared with case, a tag name exists only within its own type, and Цвет keeps its two tags
 * after an attempt to delete it.
 */
package su.obvaza.cashserver.cashtree.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import su.obvaza.cashserver.cashtree.Activator;
import su.obvaza.cashserver.cashtree.domain.Tag;
import su.obvaza.cashserver.cashtree.domain.TagType;
import su.obvaza.cashserver.cashtree.model.TagModel;

/** TagModel's rules against the database. */
public class TagModelTest extends UiTest {

	/**
	 * This is the model the views listen to, so its changes reach the open views too.
	 */
	private final TagModel model = Activator.getDefault().getTagModel();

	@Test
	public void aNameExistsWithinItsOwnKind() {
		assertTrue(model.isExistTagType("Цвет"));
		assertFalse(model.isExistTagType("цвет"));
		assertTrue(model.isExistTag(new Tag(null, "синий", new TagType("Цвет"))));
		assertFalse(model.isExistTag(new Tag(null, "синий", new TagType("Размер"))));
	}

	@Test
	public void aTypeWithTagsIsNotDeleted() {
		// Whether the delete throws or not, the check is that both tags of Цвет remain.
		try {
			model.delTagType(new TagType("Цвет"));
		} catch (IllegalStateException refused) {
			// the tags keep their type
		}
		assertEquals(2, model.getTagsByType(new TagType("Цвет")).size());
	}
}
