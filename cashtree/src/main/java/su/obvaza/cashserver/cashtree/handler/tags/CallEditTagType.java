/*
 * Command handler that edits a tag type in a dialog. The type comes from the triggering event's
 * data, or from the first selected element in the tags view when that data is null. The dialog
 * works on a deep copy, and only an OK result sends the original and the edited copy to the tag
 * model.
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
import su.obvaza.cashserver.cashtree.dialogs.tags.TagTypeDialog;
import su.obvaza.cashserver.cashtree.domain.TagType;

public class CallEditTagType extends AbstractHandler {
	public static final String commandId = "su.obvaza.cashserver.cashtree.handler.tags.calledittagtype";
	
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
			    tagType = (TagType) ((IStructuredSelection)selection).getFirstElement();
		    }
		}
		if (tagType != null) {
			Cloner cloner = new Cloner();
		    // Cloning keeps a cancelled edit from changing the original tag type.
		    TagType cloneTagType = cloner.deepClone(tagType);    
			TagTypeDialog dialog = new TagTypeDialog(cloneTagType);
			if (dialog.open() == Window.OK) {
				Activator.getDefault().getTagModel().editTagType(tagType, dialog.getTagType());
			}
		}
		
		return null;
	}
}
