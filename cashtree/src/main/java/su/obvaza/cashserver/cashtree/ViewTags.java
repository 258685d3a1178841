/*
 * Shows the tag model in a Common Navigator tree, refreshes the tree on that model's
 * property-change events, and passes the page's selection to the tag popup menu. The TagModel
 * comes from the autowired field rather than from the activator. It must therefore be injected
 * before createPartControl runs, because it is used there, in dispose and in getInitialInput
 * without a null check. A double click runs the edit-tag-or-type command before the navigator's
 * default double-click handling.
 */
package su.obvaza.cashserver.cashtree;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.navigator.CommonNavigator;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.cashserver.cashtree.handler.tags.CallEditTagOrType;
import su.obvaza.cashserver.cashtree.holders.CommandHolder;
import su.obvaza.cashserver.cashtree.menu.tags.PopupTagsMenuHolder;
import su.obvaza.cashserver.cashtree.model.TagModel;
import su.obvaza.cashserver.cashtree.model.TypeAction;

public class ViewTags extends CommonNavigator implements PropertyChangeListener, ISelectionListener {
	public static final String ID = "su.obvaza.cashserver.cashtree.viewTags"; //$NON-NLS-1$
	
    @Autowired
	private TagModel tagModel;
	
    @Override
    public void createPartControl(Composite aParent) {
        super.createPartControl(aParent);
    	
    	tagModel.addPropertyChangeListener(this);
    	getSite().getPage().addSelectionListener(this);
    }
    
    @Override
    public void dispose(){
    	tagModel.removePropertyChangeListener(this);
    	getSite().getPage().removeSelectionListener(this);
    	super.dispose();
    }
    
    @Override
    protected Object getInitialInput() {
    	return tagModel;
    }
    
    /**
     * Uses the same mapping as the main tree view. SAVE updates the labels of the element in the
     * new value, ADD and REMOVE refresh that element's subtree, and REFRESH reloads everything.
     * Other names are ignored.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    	if( TypeAction.SAVE.toString().equals(evt.getPropertyName())){
    		getCommonViewer().update(evt.getNewValue(), null);
    	}
    	else if( TypeAction.ADD.toString().equals(evt.getPropertyName())){
    		getCommonViewer().refresh(evt.getNewValue());
    	}
    	else if( TypeAction.REMOVE.toString().equals(evt.getPropertyName())){
    		getCommonViewer().refresh(evt.getNewValue());
    	}
    	else if( TypeAction.REFRESH.toString().equals(evt.getPropertyName())){
    		getCommonViewer().refresh();
    	}	
    }
    

    /**
     * Fires for selections in any part of the page, not only this view. The first selected
     * element, or null when the selection is empty, goes to the popup menu holder. The selection
     * must be structured for the cast to succeed.
     */
    @Override
    public void selectionChanged(IWorkbenchPart part, ISelection selection) {
    	IStructuredSelection selectionIn = (IStructuredSelection)selection;
    	Object obj = selectionIn.getFirstElement();
    	PopupTagsMenuHolder.INSTANCE.initialize(obj);
    }
    
    /**
     * The command runs with no parameters, and the superclass handling follows it.
     */
    @Override
    protected void handleDoubleClick(DoubleClickEvent anEvent) {
    	CommandHolder.INSTANCE.executeCommand(
    			CallEditTagOrType.commandId, 
    			null);
    	super.handleDoubleClick(anEvent);
    }
    
    
    
}
