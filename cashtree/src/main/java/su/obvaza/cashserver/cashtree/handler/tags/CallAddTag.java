/*
 * Handles the add-tag command by adding a tag to the type selected in ViewTags. It reads the
 * selection from the view's selection provider and starts the tag with no id or name. TagDialog
 * fills in the name, and TagModel.addTag stores the tag, sets its id from the database and
 * notifies the views. With any other selection, the command does nothing.
 */
package su.obvaza.cashserver.cashtree.handler.tags;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

import su.obvaza.cashserver.cashtree.Activator;
import su.obvaza.cashserver.cashtree.ViewTags;
import su.obvaza.cashserver.cashtree.dialogs.tags.TagDialog;
import su.obvaza.cashserver.cashtree.domain.Tag;
import su.obvaza.cashserver.cashtree.domain.TagType;

public class CallAddTag extends AbstractHandler {
	public static final String commandId = "su.obvaza.cashserver.cashtree.handler.tags.calladdtag";

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// The new tag belongs to the tag type selected in the tags view. It is added to the tag
		// model only when the dialog closes with OK.
		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
		IWorkbenchPage page = window.getActivePage();
		ViewTags view = (ViewTags)page.findView( ViewTags.ID );

		ISelection selection = view.getSite().getSelectionProvider().getSelection();

		if (selection instanceof IStructuredSelection
				&& ((IStructuredSelection)selection).getFirstElement() instanceof TagType) {
			// The id stays null until addTag sets it from the database.
			Tag tag = new Tag(null, null, (TagType) ((IStructuredSelection)selection).getFirstElement());
			TagDialog dialog = new TagDialog(tag);
			if (dialog.open() == Window.OK) {
				Activator.getDefault().getTagModel().addTag(tag);
			}
		}

		// The handler returns no result.
		return null;
	}

}
