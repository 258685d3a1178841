/*
 * Command handler that edits a tag through a dialog. It takes the tag from the triggering event's
 * data, or from the tags view's first selected element when that data is null. The dialog works on
 * a deep copy, and on OK the original tag and the edited copy are both handed to the tag model.
 */
package su.obvaza.cashserver.cashtree.handler.tags;

import com.rits.cloning.Cloner;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

import su.obvaza.cashserver.cashtree.Activator;
import su.obvaza.cashserver.cashtree.ViewTags;
import su.obvaza.cashserver.cashtree.dialogs.tags.TagDialog;
import su.obvaza.cashserver.cashtree.domain.Tag;

public class CallEditTag extends AbstractHandler {
	public static final String commandId = "su.obvaza.cashserver.cashtree.handler.tags.calledittag";
	
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		Tag tag = (Tag)((Event)event.getTrigger()).data;
		if (tag == null) {
			IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
			IWorkbenchPage page = window.getActivePage();
		    ViewTags view = (ViewTags)page.findView( ViewTags.ID );

		    ISelection selection = view.getSite().getSelectionProvider().getSelection();
		    
		    if(selection instanceof IStructuredSelection) {
			    tag = (Tag) ((IStructuredSelection)selection).getFirstElement();
		    }
		}
		if (tag != null) {
			Cloner cloner = new Cloner();
		    // Editing a deep clone leaves the original tag unchanged if the dialog is cancelled,
		    // and it still gives editTag the old value alongside the new one.
		    Tag cloneTag = cloner.deepClone(tag);    
			TagDialog dialog = new TagDialog(cloneTag);
			if (dialog.open() == Window.OK) {
				// Nothing reaches the model unless the dialog returns OK.
				Activator.getDefault().getTagModel().editTag(tag, dialog.getTag());
			}
		}
		
		return null;
	}

}
