/*
 * Command handler that deletes one tag type after a yes/no confirmation. The type is read from the
 * triggering SWT Event's data, falling back to the first element of the tags view's selection when
 * that data is null. If no type is found, it does nothing.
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
import su.obvaza.cashserver.cashtree.domain.TagType;

public class CallDeleteTagType extends AbstractHandler {
	public static final String commandId = "su.obvaza.cashserver.cashtree.handler.tags.calldeletetagtype";
	
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// The trigger must be an SWT Event whose data is a TagType or null.
		TagType tagType = (TagType)((Event)event.getTrigger()).data;
		if (tagType == null) {
			IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
			IWorkbenchPage page = window.getActivePage();
		    ViewTags view = (ViewTags)page.findView( ViewTags.ID );

		    ISelection selection = view.getSite().getSelectionProvider().getSelection();
		    
		    if(selection instanceof IStructuredSelection) {
			    // The cast requires the first selected element to be a TagType; an empty selection
			    // gives null and skips the deletion.
			    tagType = (TagType) ((IStructuredSelection)selection).getFirstElement();
		    }
		}
		
	    if (tagType != null) {
	    	Display display = PlatformUI.createDisplay();
	    	// delTagType is called only when the user confirms.
	    	if (MessageDialog.openQuestion(display.getActiveShell(), "Удаление...", "Вы уверены, что хотите удалить данный тип?")) 
	    		Activator.getDefault().getTagModel().delTagType(tagType);
	    }
		
		return null;
	}

}
