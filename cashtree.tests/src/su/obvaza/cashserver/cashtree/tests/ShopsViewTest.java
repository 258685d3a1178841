/*
 * Drives ViewShops through its own widgets: the search text, the toggle that opens the tag panel,
 * the tag checkboxes and the clear button. The filtered tree is read back as labels. Widgets are
 * found by type and style below a common ancestor, so the order in which the view creates them
 * decides which one find and button pick.
 */
package su.obvaza.cashserver.cashtree.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Before;
import org.junit.Test;

import su.obvaza.cashserver.cashtree.Activator;
import su.obvaza.cashserver.cashtree.view.ViewShops;

/** ViewShops filters its shops by the search text and by the checked tags. */
public class ShopsViewTest extends UiTest {

	private ViewShops view;
	private Composite control;

	@Before
	public void showShops() {
		view = (ViewShops) page().findView(ViewShops.ID);
		page().activate(view);
		// The ancestor three levels above the tree is the widget the tests search for the text
		// field, the buttons and the tag panel.
		control = view.getCommonViewer().getTree().getParent().getParent().getParent();
	}

	private String shown() {
		view.getCommonViewer().expandAll();
		return labels(view.getCommonViewer().getTree());
	}

	/**
	 * Returns the first button, in depth-first order, whose style has any bit of the given style,
	 * or null if there is none.
	 */
	private Button button(int style) {
		for (Button button : find(control, Button.class)) {
			if ((button.getStyle() & style) != 0) {
				return button;
			}
		}
		return null;
	}

	private static void click(Button button) {
		// setSelection sends no event by itself, so the listeners are notified by hand, as they
		// would be for a user's click.
		button.setSelection(!button.getSelection());
		button.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void theSearchTextFiltersShopsByTitleIgnoringCase() {
		// The text may be applied later, so waitFor keeps running events until the tree matches.
		// Here Магазин Бета and Гамма disappear while the groups, the category and the middle
		// server stay.
		find(control, Text.class).get(0).setText("альфа");
		waitFor("Север (G1) [Молоко (K1), Сервер (M1) [Магазин Альфа (S1)], Юг (G2)]", this::shown);
		find(control, Text.class).get(0).setText("");
		waitFor("Север (G1) [Магазин Бета (S2), Молоко (K1), Сервер (M1) [Магазин Альфа (S1)], Юг (G2) [Гамма ()]]", this::shown);
	}

	@Test
	public void checkedTagsFilterShopsUntilTheFilterIsCleared() {
		Group panel = find(control, Group.class).get(0);
		// The toggle opens the tag panel. After the layout its width above 50 shows that it really
		// took space.
		click(button(SWT.TOGGLE));
		control.layout(true, true);
		assertTrue(panel.getSize().x > 50);

		Tree tags = find(panel, Tree.class).get(0);
		// Only types that have tags are offered, so Пустой is missing.
		assertEquals("Размер, Цвет", labels(tags));
		// Checking both types passes only s1 (красный and большой). s2 has no Размер tag and s3
		// has no Цвет tag.
		for (TreeItem type : tags.getItems()) {
			type.setChecked(true);
			Event event = new Event();
			// The event carries the item and CHECK detail, as a click on a checkbox does.
			event.item = type;
			event.detail = SWT.CHECK;
			tags.notifyListeners(SWT.Selection, event);
		}
		// A shop shows when it has a tag of each checked type: большой, and красный or синий.
		assertEquals("Север (G1) [Молоко (K1), Сервер (M1) [Магазин Альфа (S1)], Юг (G2)]", shown());

		// The first push button is expected to be the clear button, as its text confirms.
		Button clear = button(SWT.PUSH);
		assertEquals("очистить фильтр", clear.getText());
		click(clear);
		// Once cleared, the button is disabled and the full tree returns.
		assertFalse(clear.getEnabled());
		assertEquals("Север (G1) [Магазин Бета (S2), Молоко (K1), Сервер (M1) [Магазин Альфа (S1)], Юг (G2) [Гамма ()]]", shown());
	}

	@Test
	public void aClosedViewNoLongerHearsTheModels() throws Exception {
		// The check is that refreshAllModels raises nothing while the view is hidden. The view is
		// shown again in finally for the later tests.
		page().hideView(view);
		try {
			Activator.getDefault().refreshAllModels();
		} finally {
			page().showView(ViewShops.ID);
		}
	}
}
