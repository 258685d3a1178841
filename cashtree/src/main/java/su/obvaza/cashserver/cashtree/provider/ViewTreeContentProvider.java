/*
 * Supplies the cash-server tree to a JFace viewer from the Activator's TreeModel, limited to the
 * cluster of the current web user. Roots come from getRoots. A group's children are its subgroups,
 * middle servers, shops and categories, in that order, and a middle server's children are its
 * shops. The model field is set only in inputChanged, so the viewer must receive input before any
 * elements are requested. getParent always returns null.
 */
package su.obvaza.cashserver.cashtree.provider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.artixadmin.connection.ObvazaAdminContextHolder;
import su.obvaza.artixadmin.connection.ManagedWebUserSource;
import su.obvaza.cashserver.cashtree.Activator;
import su.obvaza.cashserver.cashtree.domain.Group;
import su.obvaza.cashserver.cashtree.domain.MiddleServer;
import su.obvaza.cashserver.cashtree.domain.Node;
import su.obvaza.cashserver.cashtree.model.TreeModel;
import su.obvaza.cashserver.core.cashregistry.domain.CashServerMode;
import su.obvaza.cashserver.core.cashregistry.domain.WebUser;

public class ViewTreeContentProvider implements ITreeContentProvider {
    private final static Logger log = LoggerFactory.getLogger(ViewTreeContentProvider.class);
    private TreeModel model;
    
    private String getClusterId(){
        // The user is looked up anew on every call, so each request uses the cluster of whoever is
        // current at that moment; a null current user throws NullPointerException.
        WebUser user = Activator.getDefault().getBeanByClass(ManagedWebUserSource.class).getCurrentUser();
        return user.getClusterId();
    }

	public void dispose() {}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		model = Activator.getDefault().getTreeModel();
	}

	public Object[] getElements(Object inputElement) {
		log.trace("get elements for:{}", inputElement);
		return model.getRoots(getClusterId()).toArray();
	}

	public Object[] getChildren(Object parentElement) {
		if(parentElement instanceof Group) {
			Group group = (Group)parentElement;
			List<Object> childs = new ArrayList<Object>();
			// The four lists are appended in this order, which fixes the order in which a group's
			// children appear.
			childs.addAll(model.getGroupsByParentCode(getClusterId(), group.getId()));
			childs.addAll(model.getMiddleServersByParentCode(getClusterId(), group.getId()));
			childs.addAll(model.getShopsByParentCode(getClusterId(), group.getId()));
			childs.addAll(model.getCategoriesByParentCode(getClusterId(), group.getId()));
			return childs.toArray();
		} else if(parentElement instanceof MiddleServer) {
			MiddleServer middleServer = (MiddleServer)parentElement;
			return model.getShopsByParentCode(getClusterId(), middleServer.getId()).toArray();
		}
		// Shops, categories and all other elements get null.
		return null;
	}

	public Object getParent(Object element) {
		return null;
	}

	public boolean hasChildren(Object element){
	    
		// A MiddleServer can expand only when the hierarchy mode is MIDDLE, while a Group always
		// relies on the node's own hasChildren. Both types are cast to Node here.
		if(element instanceof Group || (element instanceof MiddleServer && CashServerMode.HierarchyMode.MIDDLE.equals(ObvazaAdminContextHolder.getCashServerMode().getHierarhyMode()))) {
			Node node = (Node)element;
			return node.hasChildren();
		}
		return false;
	}
}
