/*
 * Labels the nodes of the tag tree: a TagType or a Tag shows its name. The icon is the tag-type
 * icon for a TagType and the tag icon for every other element.
 */
package su.obvaza.cashserver.cashtree.provider;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

import su.obvaza.cashserver.cashtree.domain.Tag;
import su.obvaza.cashserver.cashtree.domain.TagType;
import su.obvaza.cashserver.cashtree.images.Images;
import su.obvaza.cashserver.cashtree.images.ImagesFactory;

public class ViewTagLabelProvider extends LabelProvider {

    public ViewTagLabelProvider() {
    }

    public String getText(Object element) {
        if (element instanceof TagType) {
            TagType tagType = (TagType) element;
            return tagType.getName();
        } else if (element instanceof Tag) {
            Tag tag = (Tag) element;
            return tag.getName();
        }
        // Elements of any other type get null text.
        return null;
    }


    public Image getImage(Object element) {
        if (element instanceof TagType) {
            return ImagesFactory.INSTANCE.getImage(Images.TAG_TYPE_16);
        }
        // Every element that is not a TagType, not only a Tag, falls through to the tag icon.
        return ImagesFactory.INSTANCE.getImage(Images.TAG_16);
    }


}
