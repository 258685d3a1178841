/*
 * Runs ViewTags' commands on a selected element the way its menu does, with dialogs answered ahead
 * of time through answer. It then compares three readings: the database via stored, the view via
 * shown, and the checkbox tree of ViewShops' tag panel via panel. Each run blocks in a modal
 * dialog, so answer must be called before run, or nothing would close the dialog. Selections are
 * made with new objects; they match the viewer's elements because TagType compares by name and Tag
 * compares by id.
 */
package su.obvaza.cashserver.cashtree.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.sql.DataSource;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.junit.Before;
import org.junit.Test;

import su.obvaza.cashserver.cashtree.Activator;
import su.obvaza.cashserver.cashtree.ViewTags;
import su.obvaza.cashserver.cashtree.domain.Tag;
import su.obvaza.cashserver.cashtree.domain.TagType;
import su.obvaza.cashserver.cashtree.handler.tags.CallAddTag;
import su.obvaza.cashserver.cashtree.handler.tags.CallDeleteTagOrType;
import su.obvaza.cashserver.cashtree.handler.tags.CallEditTagOrType;

/** Tag types and tags, changed through ViewTags' commands as its menu runs them. */
public class TagCommandsTest extends UiTest {

	/**
	 * The add-type command has no constant on a handler shown here, so its id is spelled out.
	 */
	private static final String ADD_TYPE = "su.obvaza.cashserver.cashtree.handler.tags.calladdtagtype";

	private ViewTags view;

	@Before
	public void showTags() {
		view = (ViewTags) page().findView(ViewTags.ID);
		page().activate(view);
		view.getCommonViewer().expandAll();
	}

	private void select(Object element) {
		// The second argument reveals the element, and the selection goes through the view's
		// selection provider, which the handlers read.
		view.getCommonViewer().setSelection(new StructuredSelection(element), true);
	}

	private String shown() {
		view.getCommonViewer().expandAll();
		return labels(view.getCommonViewer().getTree());
	}

	/** The tag types and their tags in the database, e.g. "Цвет [красный, синий]". */
	private static String stored() throws Exception {
		// string_agg orders each type's tag names, and the LEFT JOIN keeps types without tags with
		// a null list, so they print without brackets.
		StringBuilder text = new StringBuilder();
		try (Connection connection = Activator.getDefault().getBeanByClass(DataSource.class).getConnection();
				ResultSet rs = connection.createStatement().executeQuery("SELECT t.name, string_agg(g.name, ', ' ORDER BY g.name)"
						+ " FROM tag_type t LEFT JOIN tag g ON g.type_name = t.name GROUP BY t.name ORDER BY t.name")) {
			while (rs.next()) {
				text.append(text.length() == 0 ? "" : ", ").append(rs.getString(1));
				text.append(rs.getString(2) == null ? "" : " [" + rs.getString(2) + "]");
			}
		}
		return text.toString();
	}

	/** The types that ViewShops' tag panel offers. */
	private static String panel() {
		// The first check-style tree in the window is taken as the tag panel. Null is returned if
		// no such tree is found.
		for (Tree tree : find(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), Tree.class)) {
			if ((tree.getStyle() & SWT.CHECK) != 0) {
				return labels(tree);
			}
		}
		return null;
	}

	@Test
	public void addsATagType() throws Exception {
		// A type is selected, and the new type Вес is still added at the top level, not under
		// Цвет.
		select(new TagType("Цвет"));
		answer(enter("Вес", OK));
		run(ADD_TYPE);
		assertEquals("Вес, Пустой, Размер [большой], Цвет [красный, синий]", stored());
		assertEquals("Вес, Пустой, Размер [большой], Цвет [красный, синий]", shown());
	}

	@Test
	public void editsATagTypeWithItsTags() throws Exception {
		select(new TagType("Цвет"));
		answer(enter("Окрас", OK));
		// Renaming Цвет to Окрас keeps both of its tags under the new name.
		run(CallEditTagOrType.commandId);
		assertEquals("Окрас [красный, синий], Пустой, Размер [большой]", stored());
		assertEquals("Окрас [красный, синий], Пустой, Размер [большой]", shown());
		// The panel follows the rename and still offers only types with tags.
		assertEquals("Окрас, Размер", panel());
	}

	@Test
	public void deletesATagTypeAfterTheQuestion() throws Exception {
		select(new TagType("Пустой"));
		// Answering NO leaves the type in place. The same command is then run again with YES,
		// which deletes it.
		answer(press(NO));
		run(CallDeleteTagOrType.commandId);
		assertEquals("Пустой, Размер [большой], Цвет [красный, синий]", stored());
		answer(press(YES));
		run(CallDeleteTagOrType.commandId);
		assertEquals("Размер [большой], Цвет [красный, синий]", stored());
		assertEquals("Размер [большой], Цвет [красный, синий]", shown());
	}

	@Test
	public void deletingATagTypeIsDisabledWhileItHasTags() throws Exception {
		ICommandService commands = PlatformUI.getWorkbench().getService(ICommandService.class);
		select(new TagType("Цвет"));
		// The delete command is enabled only for a type with no tags: disabled for Цвет, enabled
		// for Пустой.
		assertFalse(commands.getCommand(CallDeleteTagOrType.commandId).isEnabled());
		select(new TagType("Пустой"));
		assertTrue(commands.getCommand(CallDeleteTagOrType.commandId).isEnabled());
	}

	@Test
	public void addsATagToTheSelectedType() throws Exception {
		select(new TagType("Пустой"));
		answer(enter("новая", OK));
		run(CallAddTag.commandId);
		assertEquals("Пустой [новая], Размер [большой], Цвет [красный, синий]", stored());
		assertEquals("Пустой [новая], Размер [большой], Цвет [красный, синий]", shown());
		// Пустой now has a tag, so the panel offers it.
		assertEquals("Пустой, Размер, Цвет", panel());
	}

	@Test
	public void aDoubleClickEditsATag() throws Exception {
		select(new Tag(1, null, null));
		answer(enter("алый", OK));
		// A DefaultSelection event on the tree stands for a double-click, which opens the edit
		// dialog for the selected tag.
		view.getCommonViewer().getTree().notifyListeners(SWT.DefaultSelection, new Event());
		assertEquals("Пустой, Размер [большой], Цвет [алый, синий]", stored());
		assertEquals("Пустой, Размер [большой], Цвет [алый, синий]", shown());
	}

	@Test
	public void deletesATagAfterTheQuestion() throws Exception {
		// Tag 2 is синий, so only красный remains under Цвет.
		select(new Tag(2, null, null));
		answer(press(YES));
		run(CallDeleteTagOrType.commandId);
		assertEquals("Пустой, Размер [большой], Цвет [красный]", stored());
		assertEquals("Пустой, Размер [большой], Цвет [красный]", shown());
	}

	@Test
	public void aNameThatExistsIsRefusedAndCancelSavesNothing() throws Exception {
		select(new TagType("Цвет"));
		// Each refused name produces a message answered with OK, after which the input dialog
		// reopens and is cancelled. This holds for a type Размер that already exists, for a tag
		// синий that Цвет already has, and for renaming красный to синий.
		answer(enter("Размер", OK), press(OK), enter("Новый", CANCEL));
		run(ADD_TYPE);
		answer(enter("синий", OK), press(OK), press(CANCEL));
		run(CallAddTag.commandId);
		select(new Tag(1, null, null));
		answer(enter("синий", OK), press(OK), enter("алый", CANCEL));
		run(CallEditTagOrType.commandId);
		// press records the label texts of every dialog it answers. The duplicate-tag message
		// appears twice, once from adding and once from editing, and nothing is saved.
		assertTrue(messages.contains("Данный тип уже существует!"));
		assertEquals(2, messages.stream().filter("Метка с данным названием уже существует!"::equals).count());
		assertEquals("Пустой, Размер [большой], Цвет [красный, синий]", stored());
		assertEquals("Пустой, Размер [большой], Цвет [красный, синий]", shown());
	}
}
