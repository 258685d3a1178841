/*
 * Checks the shop tree that View and ViewShops show, built from the fixture in UiTest. Only the
 * test cluster's nodes appear, and a middle server's shops appear under it only in MIDDLE
 * hierarchy mode. Other checks cover what the refresh command and refreshAllModels read again from
 * the database.
 */
package su.obvaza.cashserver.cashtree.tests;

import static org.junit.Assert.assertEquals;

import org.eclipse.ui.navigator.CommonNavigator;
import org.junit.Test;

import su.obvaza.artixadmin.connection.ObvazaAdminContextHolder;
import su.obvaza.cashserver.cashtree.Activator;
import su.obvaza.cashserver.cashtree.View;
import su.obvaza.cashserver.cashtree.handler.shops.CallRefreshTree;
import su.obvaza.cashserver.cashtree.view.ViewShops;
import su.obvaza.cashserver.core.cashregistry.domain.CashServerMode.HierarchyMode;

/** The shop tree of the user's cluster, and its refresh. */
public class ShopTreeTest extends UiTest {

	/**
	 * This is the fixture fully expanded. The other cluster's Чужая is absent, and Гамма, which
	 * has a null code, shows empty brackets.
	 */
	private static final String TREE = "Север (G1) [Магазин Бета (S2), Молоко (K1), Сервер (M1) [Магазин Альфа (S1)], Юг (G2) [Гамма ()]]";

	/**
	 * The viewer is expanded first because labels shows a node's children only while it is
	 * expanded.
	 */
	private static String shown(String viewId) {
		CommonNavigator view = (CommonNavigator) page().findView(viewId);
		view.getCommonViewer().expandAll();
		return labels(view.getCommonViewer().getTree());
	}

	@Test
	public void showsTheTreeOfTheUsersClusterOnly() {
		assertEquals(TREE, shown(View.ID));
	}

	@Test
	public void middleServersExpandOnlyInMiddleMode() {
		// In FLAT mode Сервер (M1) stays as a node but Магазин Альфа no longer appears under it.
		new ObvazaAdminContextHolder().setHierarchyMode(HierarchyMode.FLAT);
		try {
			// The models are rebuilt so that the tree is read again under the new mode.
			Activator.getDefault().refreshAllModels();
			assertEquals("Север (G1) [Магазин Бета (S2), Молоко (K1), Сервер (M1), Юг (G2) [Гамма ()]]", shown(View.ID));
		} finally {
			// MIDDLE is restored even on failure, because the other tests expect S1 under M1.
			new ObvazaAdminContextHolder().setHierarchyMode(HierarchyMode.MIDDLE);
		}
	}

	@Test
	public void refreshReadsTheTreeFromTheDatabaseAgain() throws Exception {
		// Adds a fourth shop under Юг, which Гамма already has as a child.
		sql("INSERT INTO node (id, cluster_id, parent_id, kind, title, code) VALUES ('s4', 'test', 'g2', 'SHOP', 'Дельта', 'S4')");
		run(CallRefreshTree.commandId);
		String tree = TREE.replace("[Гамма ()]", "[Гамма (), Дельта (S4)]");
		assertEquals(tree, shown(View.ID));
		// Both shop views show the new shop after one refresh.
		assertEquals(tree, shown(ViewShops.ID));
	}

	@Test
	public void refreshAllModelsRefreshesEveryView() throws Exception {
		// The new root group Запад comes before Север in both views, and the new type Вес shows
		// without brackets because it has no tags.
		sql("INSERT INTO node (id, cluster_id, parent_id, kind, title, code) VALUES ('g3', 'test', NULL, 'GROUP', 'Запад', 'G3')");
		sql("INSERT INTO tag_type (name) VALUES ('Вес')");
		Activator.getDefault().refreshAllModels();
		assertEquals("Запад (G3), " + TREE, shown(View.ID));
		assertEquals("Запад (G3), " + TREE, shown(ViewShops.ID));
		assertEquals("Вес, Пустой, Размер [большой], Цвет [красный, синий]", shown("su.obvaza.cashserver.cashtree.viewTags"));
	}
}
