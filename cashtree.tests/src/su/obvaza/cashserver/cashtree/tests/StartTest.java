/*
 * Checks the program's starting state: the perspective is open and its shop, filtered-shop and tag
 * views are found by id and filled from the fixture. Collapsed, each shop tree shows only the test
 * cluster's root Север. The tag view lists all three types, Пустой without tags.
 */
package su.obvaza.cashserver.cashtree.tests;

import static org.junit.Assert.assertEquals;

import org.eclipse.ui.navigator.CommonNavigator;
import org.junit.Test;

/** The program opens its perspective with the three views, filled from the database. */
public class StartTest extends UiTest {

	@Test
	public void opensThePerspectiveWithTheThreeViewsFilledFromTheDatabase() {
		assertEquals("su.obvaza.cashserver.cashtree.perspective", page().getPerspective().getId());
		CommonNavigator shops = (CommonNavigator) page().findView("su.obvaza.cashserver.cashtree.view");
		CommonNavigator shopsFiltered = (CommonNavigator) page().findView("su.obvaza.cashserver.cashtree.viewShops");
		CommonNavigator tags = (CommonNavigator) page().findView("su.obvaza.cashserver.cashtree.viewTags");

		shops.getCommonViewer().collapseAll();
		shopsFiltered.getCommonViewer().collapseAll();
		assertEquals("Север (G1)", labels(shops.getCommonViewer().getTree()));
		assertEquals("Север (G1)", labels(shopsFiltered.getCommonViewer().getTree()));
		tags.getCommonViewer().expandAll();
		assertEquals("Пустой, Размер [большой], Цвет [красный, синий]", labels(tags.getCommonViewer().getTree()));
	}
}
