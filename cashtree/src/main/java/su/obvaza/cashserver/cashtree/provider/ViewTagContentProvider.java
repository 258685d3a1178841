/*
 * Feeds a two-level JFace tree from a TagModel: tag types are the roots, each type's tags are its
 * children, and a tag's type is its parent. The model comes from the Activator in the no-argument
 * constructor or is passed in by the caller, and setModel can replace it. inputChanged does
 * nothing, so the viewer's input never affects what is shown.
 */
package su.obvaza.cashserver.cashtree.provider;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

import su.obvaza.cashserver.cashtree.Activator;
import su.obvaza.cashserver.cashtree.domain.Tag;
import su.obvaza.cashserver.cashtree.domain.TagType;
import su.obvaza.cashserver.cashtree.model.TagModel;

public class ViewTagContentProvider implements ITreeContentProvider {
    private TagModel model;

    public ViewTagContentProvider() {
    	model = Activator.getDefault().getTagModel();
    }

    public ViewTagContentProvider(TagModel model) {
        this.model = model;
    }

    public void dispose() {

    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

    }

    public Object[] getElements(Object inputElement) {
        // The input element is ignored, and every tag type is a root.
        return model.getTagTypes().toArray();
    }

    public Object[] getChildren(Object parentElement) {
        if (parentElement instanceof TagType)
            return model.getTagsByType((TagType) parentElement).toArray();
        // A Tag, or any other element, gets null rather than an empty array.
        return null;
    }

    public Object getParent(Object element) {
        if (element instanceof Tag)
            return ((Tag) element).getTagType();
        // Tag types are roots, so they have no parent.
        return null;
    }

    public boolean hasChildren(Object element) {
        boolean hasChildren = false;
        if (element instanceof TagType) {
            // Builds the full tag array only to check that there is at least one entry.
            if (model.getTagsByType((TagType) element).toArray().length > 0)
                hasChildren = true;
        }
        return hasChildren;
    }


    public TagModel getModel() {
        return model;
    }

    public void setModel(TagModel model) {
        this.model = model;
    }
}
