/*
 * Command handler that finds the element to edit and dispatches it to the tag or tag type edit
 * command, chosen by its runtime type. It looks first at the triggering SWT Event's data and then
 * at the first selected element of the tags view.
 */
package su.obvaza.cashserver.cashtree.handler.tags;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

import su.obvaza.cashserver.cashtree.ViewTags;
import su.obvaza.cashserver.cashtree.domain.Tag;
import su.obvaza.cashserver.cashtree.domain.TagType;
import su.obvaza.cashserver.cashtree.holders.CommandHolder;

public class CallEditTagOrType extends AbstractHandler {
	public static final String commandId = "su.obvaza.cashserver.cashtree.handler.tags.calledit";

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		Object object = ((Event)event.getTrigger()).data;
		// The selection is read only when the event data is null; a non-null value of another type
		// is never replaced.
		if (object == null) {
			IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
			IWorkbenchPage page = window.getActivePage();
		    ViewTags view = (ViewTags)page.findView( ViewTags.ID );

		    ISelection selection = view.getSite().getSelectionProvider().getSelection();
		    
		    if(selection instanceof IStructuredSelection) {
		    	object = ((IStructuredSelection)selection).getFirstElement();
		    }
		}
		
		// Elements that are neither a Tag nor a TagType, and null, are ignored.
		if (object instanceof Tag) {
			CommandHolder.INSTANCE.executeCommand(CallEditTag.commandId, object);
		} else if (object instanceof TagType) {
			CommandHolder.INSTANCE.executeCommand(CallEditTagType.commandId, object);
		}

		return null;
	}
}
