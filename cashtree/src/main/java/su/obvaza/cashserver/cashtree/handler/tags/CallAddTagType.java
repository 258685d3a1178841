/*
 * Command handler that creates an empty tag type and lets the user fill it in through a tag type
 * dialog. The type is added to the tag model only when the dialog closes with OK; if the dialog is
 * cancelled, the new object is discarded.
 */
package su.obvaza.cashserver.cashtree.handler.tags;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.window.Window;

import su.obvaza.cashserver.cashtree.Activator;
import su.obvaza.cashserver.cashtree.dialogs.tags.TagTypeDialog;
import su.obvaza.cashserver.cashtree.domain.TagType;

public class CallAddTagType extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		TagType tagType = new TagType();
		TagTypeDialog dialog = new TagTypeDialog(tagType);
		if (dialog.open() == Window.OK) {
			Activator.getDefault().getTagModel().addTagType(tagType);
		}
		
		return null;
	}

}
