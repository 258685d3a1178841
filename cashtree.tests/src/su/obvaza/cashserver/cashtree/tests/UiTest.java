/*
 * Base class for tests that run inside the started workbench, on the UI thread. Before each test
 * it resets the database to a fixed tree and fixed tags, then refreshes all models so the views
 * start from that state. Subclasses drive views and commands through the helpers. answer queues
 * replies that a timer hands to each modal dialog in turn, and find, labels and waitFor read the
 * widget tree back as text.
 */
package su.obvaza.cashserver.cashtree.tests;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.Supplier;
import java.util.function.Consumer;

import javax.sql.DataSource;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.Before;

import su.obvaza.cashserver.cashtree.Activator;
import su.obvaza.cashserver.cashtree.holders.CommandHolder;

/**
 * Runs inside the started program: the fixture is put in the tests' database, the views and the
 * commands are the ones that plugin.xml joins, and the dialogs are answered by code.
 */
public abstract class UiTest {

	/** Texts of the message dialogs that were answered. */
	protected final List<String> messages = new ArrayList<String>();

	@Before
	public void fillDatabase() throws Exception {
		// Rows are deleted starting with the link table shop_tag, then tags, then types and nodes,
		// so that no remaining row points at a deleted one.
		sql("DELETE FROM shop_tag; DELETE FROM tag; DELETE FROM tag_type; DELETE FROM node");
		String nodes = "INSERT INTO node (id, cluster_id, parent_id, kind, title, code) VALUES (?, ?, ?, ?, ?, ?)";
		sql(nodes, "g1", "test", null, "GROUP", "Север", "G1");
		sql(nodes, "g2", "test", "g1", "GROUP", "Юг", "G2");
		sql(nodes, "m1", "test", "g1", "MIDDLE_SERVER", "Сервер", "M1");
		sql(nodes, "s1", "test", "m1", "SHOP", "Магазин Альфа", "S1");
		sql(nodes, "s2", "test", "g1", "SHOP", "Магазин Бета", "S2");
		// Гамма gets no code, which the tree shows as "()".
		sql(nodes, "s3", "test", "g2", "SHOP", "Гамма", null);
		sql(nodes, "k1", "test", "g1", "CATEGORY", "Молоко", "K1");
		// This node belongs to another cluster and must never appear.
		sql(nodes, "x1", "other", null, "GROUP", "Чужая", "X1");
		// Пустой gets no tags, so it can be deleted and is absent from the tag panel.
		sql("INSERT INTO tag_type (name) VALUES ('Цвет'), ('Размер'), ('Пустой')");
		sql("INSERT INTO tag (id, type_name, name) VALUES (1, 'Цвет', 'красный'), (2, 'Цвет', 'синий'), (3, 'Размер', 'большой')");
		// The sequence is moved past the fixed ids 1 to 3, so the ids the database gives to added
		// tags start at 4.
		sql("SELECT setval('tag_id_seq', 3)");
		// Links: s1 has красный and большой, s2 has синий, and s3 has большой.
		sql("INSERT INTO shop_tag (shop_id, tag_id) VALUES ('s1', 1), ('s1', 3), ('s2', 2), ('s3', 3)");
		Activator.getDefault().refreshAllModels();
	}

	/**
	 * Parameters bind in order from index 1, and each call uses its own connection, which is
	 * closed on exit.
	 */
	protected static void sql(String sql, Object... params) throws Exception {
		try (Connection connection = Activator.getDefault().getBeanByClass(DataSource.class).getConnection();
				PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				statement.setObject(i + 1, params[i]);
			}
			statement.execute();
		}
	}

	protected static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	/** Runs the command as the menu does: without data, on what the view selects. */
	protected static void run(String commandId) {
		CommandHolder.INSTANCE.executeCommand(commandId, null);
	}

	/** Each answer is given to the dialog on top, in turn, as soon as one is open. */
	@SafeVarargs
	protected final void answer(Consumer<Shell>... answers) {
		// The answers are copied into a queue shared with the timer; each tick takes at most one
		// answer.
		final Deque<Consumer<Shell>> queue = new ArrayDeque<Consumer<Shell>>(Arrays.asList(answers));
		final Display display = Display.getCurrent();
		// The timer fires every 50 ms until the queue is empty. Then it stops rescheduling, so a
		// leftover timer does not carry into the next step.
		display.timerExec(50, new Runnable() {
			@Override
			public void run() {
				if (queue.isEmpty()) {
					return;
				}
				// The timer is rescheduled before answering because pressing a button may open a
				// nested modal dialog, whose event loop would otherwise never see the next answer.
				display.timerExec(50, this);
				Shell top = null;
				for (Shell shell : display.getShells()) {
					// JFace stores a Window as its shell's data, so this keeps only visible dialog
					// shells, and the last one listed is treated as the top one.
					if (shell.isVisible() && shell.getData() instanceof Dialog) {
						top = shell;
					}
				}
				// If no dialog is open yet, the answer waits for a later tick.
				if (top != null) {
					queue.poll().accept(top);
				}
			}
		});
	}

	protected Consumer<Shell> enter(final String text, final String button) {
		return shell -> {
			// The text goes into the first Text widget of the dialog.
			find(shell, Text.class).get(0).setText(text);
			press(button).accept(shell);
		};
	}

	protected Consumer<Shell> press(final String button) {
		return shell -> {
			// Every label's text is recorded before the click, including those of input dialogs.
			for (Label label : find(shell, Label.class)) {
				messages.add(label.getText());
			}
			for (Button b : find(shell, Button.class)) {
				// Each button whose text equals the given label is clicked.
				if (button.equals(b.getText())) {
					b.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
				}
			}
		};
	}

	/**
	 * These labels are the ones JFace's standard dialogs put on their buttons, so press can find
	 * the buttons by text.
	 */
	protected static final String OK = IDialogConstants.OK_LABEL, CANCEL = IDialogConstants.CANCEL_LABEL,
			YES = IDialogConstants.YES_LABEL, NO = IDialogConstants.NO_LABEL;

	@SuppressWarnings("unchecked")
	protected static <T> List<T> find(Control control, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(control)) {
			found.add((T) control);
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}

	/** The tree's labels, a child in brackets after its parent, e.g. "A [B, C]". */
	protected static String labels(Tree tree) {
		return labels(tree.getItems());
	}

	private static String labels(TreeItem[] items) {
		StringBuilder text = new StringBuilder();
		for (TreeItem item : items) {
			text.append(text.length() == 0 ? "" : ", ").append(item.getText());
			// A child list is written only when its item is expanded, so a collapsed node or a
			// node without children shows no brackets.
			if (item.getItemCount() > 0 && item.getExpanded()) {
				text.append(" [").append(labels(item.getItems())).append("]");
			}
		}
		return text.toString();
	}

	/** Waits up to five seconds, running the events, for what the supplier shows to be the expected text. */
	protected static void waitFor(String expected, Supplier<String> shown) {
		Display display = Display.getCurrent();
		// There are 25 rounds of 200 ms each, giving 5 seconds, and the wait ends early once the
		// text matches.
		for (int i = 0; i < 25 && !expected.equals(shown.get()); i++) {
			long next = System.currentTimeMillis() + 200;
			while (System.currentTimeMillis() < next) {
				if (!display.readAndDispatch()) {
					// When no event is pending, the empty timer wakes sleep after 20 ms so the
					// clock is checked again.
					display.timerExec(20, () -> {});
					display.sleep();
				}
			}
		}
		// The final assertion reports the last shown text when the wait runs out.
		assertEquals(expected, shown.get());
	}
}
