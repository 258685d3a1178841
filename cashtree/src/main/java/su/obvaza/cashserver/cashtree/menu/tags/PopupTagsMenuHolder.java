/*
 * Sets which tag popup-menu actions are enabled, based on the element chosen in the tag tree. It
 * finds each PopupTagsMenuProvider by its variable name through the source provider service of the
 * active workbench window. The service is fetched once, when the enum constant is created, so a
 * workbench window must be active at first use. initialize disables everything, then always
 * re-enables adding a tag type, and enables the type actions for a TagType or the edit and delete
 * actions for a Tag.
 */
package su.obvaza.cashserver.cashtree.menu.tags;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.services.ISourceProviderService;

import su.obvaza.cashserver.cashtree.Activator;
import su.obvaza.cashserver.cashtree.domain.Tag;
import su.obvaza.cashserver.cashtree.domain.TagType;

public enum PopupTagsMenuHolder {
	INSTANCE;
	
	private ISourceProviderService sourceProviderService;
	{
		sourceProviderService = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getService(ISourceProviderService.class);
	}

	private PopupTagsMenuProvider getPopupMenuProvider(String sourceName) {
		// The cast requires that the provider registered under each name is a
		// PopupTagsMenuProvider; otherwise it throws ClassCastException.
		return (PopupTagsMenuProvider) sourceProviderService.getSourceProvider(sourceName);
	}

	public void setActiveAll(boolean value) {
		getPopupMenuProvider(PopupTagsMenuProvider.ADD_TAGTYPE).setAddTagTypeActive(value);
		getPopupMenuProvider(PopupTagsMenuProvider.ADD_TAG).setAddTagActive(value);

		getPopupMenuProvider(PopupTagsMenuProvider.EDIT_TAGTYPE).setEditTagTypeActive(value);
		getPopupMenuProvider(PopupTagsMenuProvider.EDIT_TAG).setEditTagActive(value);
	
		getPopupMenuProvider(PopupTagsMenuProvider.DELETE_TAGTYPE).setDeleteTagTypeActive(value);
		getPopupMenuProvider(PopupTagsMenuProvider.DELETE_TAG).setDeleteTagActive(value);
	}

	public void initialize(Object object) {
		// Clearing all six first means that a null element, or an element of any other type,
		// leaves only add-tag-type enabled.
		setActiveAll(false);
		getPopupMenuProvider(PopupTagsMenuProvider.ADD_TAGTYPE).setAddTagTypeActive(true);

		if (object instanceof TagType) {
			// A type can be deleted only while it has no tags. One tag under the type is enough to
			// set isDel to false.
			boolean isDel = true;
			if(Activator.getDefault().getTagModel().getTagsByType((TagType) object).toArray().length>0)
				isDel = false;
			getPopupMenuProvider(PopupTagsMenuProvider.DELETE_TAGTYPE).setDeleteTagTypeActive(isDel);
			getPopupMenuProvider(PopupTagsMenuProvider.EDIT_TAGTYPE).setEditTagTypeActive(true); 
			getPopupMenuProvider(PopupTagsMenuProvider.ADD_TAG).setAddTagActive(true);
			
		} else if (object instanceof Tag) {
			getPopupMenuProvider(PopupTagsMenuProvider.DELETE_TAG).setDeleteTagActive(true);
			getPopupMenuProvider(PopupTagsMenuProvider.EDIT_TAG).setEditTagActive(true);
		}
	}
}
