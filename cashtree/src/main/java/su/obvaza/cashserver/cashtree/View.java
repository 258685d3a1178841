/*
 * Shows the activator's TreeModel bean in a Common Navigator tree and keeps the tree in step with
 * that model's property-change events. The model is both the viewer's root input and the source of
 * the events. Each event name is matched against a TypeAction value and mapped to a viewer call.
 */
package su.obvaza.cashserver.cashtree;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.navigator.CommonNavigator;

import su.obvaza.cashserver.cashtree.model.TypeAction;

public class View extends CommonNavigator implements PropertyChangeListener, ISelectionListener {
	public static final String ID = "su.obvaza.cashserver.cashtree.view"; //$NON-NLS-1$

@Override
public void createPartControl(Composite aParent) {
    super.createPartControl(aParent);
	
	// Registered after the navigator control exists, so the refresh calls in propertyChange have a
	// viewer. Both listeners are removed again in dispose.
	Activator.getDefault().getTreeModel().addPropertyChangeListener(this);
	getSite().getPage().addSelectionListener(this);
}

@Override
public void dispose(){
	Activator.getDefault().getTreeModel().removePropertyChangeListener(this);
	getSite().getPage().removeSelectionListener(this);
	super.dispose();
}

@Override
protected Object getInitialInput() {
	return Activator.getDefault().getTreeModel();
}

/**
 * SAVE only relabels the element carried as the new value, without rereading its children. ADD and
 * REMOVE refresh that element's subtree, so its child list is fetched again. REFRESH, as sent by
 * the activator's refreshAllModels, reloads the whole tree. Any other property name is ignored.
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

@Override
public void selectionChanged(IWorkbenchPart part, ISelection selection) {
	
}


}
