/*
 * Command handler that deletes one tag after the user confirms. The tag comes from the data field
 * of the triggering SWT Event, or from the first element of the tags view's current selection when
 * that data is null. If neither gives a tag, nothing happens.
 */
package su.obvaza.cashserver.cashtree.handler.tags;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;

import su.obvaza.cashserver.cashtree.Activator;
import su.obvaza.cashserver.cashtree.ViewTags;
import su.obvaza.cashserver.cashtree.domain.Tag;

public class CallDeleteTag extends AbstractHandler {
	public static final String commandId = "su.obvaza.cashserver.cashtree.handler.tags.calldeletetag";
	
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// The trigger must be an SWT Event whose data is a Tag or null.
		Tag tag = (Tag)((Event)event.getTrigger()).data;
		if (tag == null) {
			IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
			IWorkbenchPage page = window.getActivePage();
		    ViewTags view = (ViewTags)page.findView( ViewTags.ID );

		    ISelection selection = view.getSite().getSelectionProvider().getSelection();
		    
		    if(selection instanceof IStructuredSelection) {
			    // The first selected element must be a Tag; an empty selection gives null.
			    tag = (Tag) ((IStructuredSelection)selection).getFirstElement();
		    }
		}
		
	    if (tag != null) {
	    	Display display = PlatformUI.createDisplay();
	    	// The tag is deleted only when the user answers yes to the question dialog.
	    	if (MessageDialog.openQuestion(display.getActiveShell(), "Удаление...", "Вы уверены, что хотите удалить данную метку?")) 
	    		Activator.getDefault().getTagModel().delTag(tag);
	    }
		
		return null;
	}

}
