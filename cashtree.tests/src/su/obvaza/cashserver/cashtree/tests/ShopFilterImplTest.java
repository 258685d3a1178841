/*
 * Checks ShopFilterImpl.select on its own, with no workbench: the search text hides only shops
 * whose title lacks it, ignoring case, and the checked tags let a shop through only when it has a
 * checked tag of each checked type. Each shop and tag is built fresh per call, so a match must
 * come from equal ids or names and not from the same object.
 */
package su.obvaza.cashserver.cashtree.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import su.obvaza.cashserver.cashtree.domain.Group;
import su.obvaza.cashserver.cashtree.domain.Shop;
import su.obvaza.cashserver.cashtree.domain.Tag;
import su.obvaza.cashserver.cashtree.domain.TagType;
import su.obvaza.cashserver.cashtree.filter.ShopFilterImpl;

/** ShopFilterImpl's rules; the tags are loaded apart from the shops, so they are other objects. */
public class ShopFilterImplTest {

	/**
	 * Builds a tag with no name whose type is known only by its name; Tag compares by id, so two
	 * calls with one id give equal tags.
	 */
	private static Tag tag(int id, String type) {
		return new Tag(id, null, new TagType(type));
	}

	/**
	 * The title also serves as the shop's id, and the shop gets no code and exactly the given
	 * tags.
	 */
	private static Shop shop(String title, Tag... tags) {
		return new Shop(title, title, null, Arrays.asList(tags));
	}

	@Test
	public void theSearchTextHidesOtherShopsOnly() {
		ShopFilterImpl filter = new ShopFilterImpl();
		// With an empty search text nothing is hidden.
		filter.setSearchText("");
		assertTrue(filter.select(null, null, shop("Бета")));
		// "АЛЬФ" is found inside "Магазин альфа" even though the letters differ in case.
		filter.setSearchText("АЛЬФ");
		assertTrue(filter.select(null, null, shop("Магазин альфа")));
		assertFalse(filter.select(null, null, shop("Бета")));
		// A group is never hidden by the text, even when its title does not contain it.
		assertTrue(filter.select(null, null, new Group("g", "Бета", null, true)));
	}

	@Test
	public void aShopNeedsOneCheckedTagOfEachCheckedType() {
		ShopFilterImpl filter = new ShopFilterImpl();
		// Checked types are Цвет {1, 2} and Размер {3}. A has 2 and 3, so it passes. B has no
		// Размер tag and C has no Цвет tag, so both fail. D passes, because its Вес tag belongs to
		// a type that is not checked and adds no condition.
		filter.setSearchTags(Arrays.asList(tag(1, "Цвет"), tag(2, "Цвет"), tag(3, "Размер")));
		assertEquals(Arrays.asList(true, false, false, true),
				Arrays.asList(filter.select(null, null, shop("A", tag(2, "Цвет"), tag(3, "Размер"))),
						filter.select(null, null, shop("B", tag(1, "Цвет"), tag(2, "Цвет"))),
						filter.select(null, null, shop("C", tag(3, "Размер"), tag(4, "Размер"))),
						filter.select(null, null, shop("D", tag(1, "Цвет"), tag(4, "Вес"), tag(3, "Размер")))));
		// With no checked tags, a shop without tags passes.
		filter.setSearchTags(Collections.<Tag>emptyList());
		assertTrue(filter.select(null, null, shop("E")));
	}
}
