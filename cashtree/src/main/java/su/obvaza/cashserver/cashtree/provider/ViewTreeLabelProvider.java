/*
 * Gives each cash-tree node a label made of its title followed by its code in parentheses, and an
 * icon chosen by type from ImagesFactory. Groups, middle servers, shops and categories are
 * handled, and any other element gets null text and no image.
 */
package su.obvaza.cashserver.cashtree.provider;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

import su.obvaza.cashserver.cashtree.domain.Category;
import su.obvaza.cashserver.cashtree.domain.Group;
import su.obvaza.cashserver.cashtree.domain.MiddleServer;
import su.obvaza.cashserver.cashtree.domain.Shop;
import su.obvaza.cashserver.cashtree.images.Images;
import su.obvaza.cashserver.cashtree.images.ImagesFactory;

public class ViewTreeLabelProvider extends LabelProvider {

	public String getText(Object element) {
		if(element instanceof Group) {
			Group group = (Group)element;
			// String.valueOf turns a null title into the text "null", while defaultString turns a
			// null code into an empty string; for example, title Main with a null code gives "Main
			// ()".
			return new StringBuilder(String.valueOf(group.getTitle())).append(" (").append(StringUtils.defaultString(group.getGroupCode())).append(")").toString();
		} else if(element instanceof MiddleServer) {
			MiddleServer middleServer = (MiddleServer)element;
			return new StringBuilder(String.valueOf(middleServer.getTitle())).append(" (").append(StringUtils.defaultString(middleServer.getMiddleServerCode())).append(")").toString();
		} else if(element instanceof Shop) {
			Shop shop = (Shop)element;
			return new StringBuilder(String.valueOf(shop.getTitle())).append(" (").append(StringUtils.defaultString(shop.getShopCode())).append(")").toString();
		} else if(element instanceof Category) {
            Category category = (Category)element;
            return new StringBuilder(String.valueOf(category.getTitle())).append(" (").append(StringUtils.defaultString(category.getCategoryCode())).append(")").toString();
        }
		return null;
	}

	/**
	 * The type checks run in the same order as in getText, so an element's text and icon are
	 * chosen by the same branch.
	 */
	public Image getImage(Object element) {
	    if(element instanceof Group)
	        return ImagesFactory.INSTANCE.getImage(Images.GROUP_16);
	    else if(element instanceof MiddleServer)
	        return ImagesFactory.INSTANCE.getImage(Images.SERVER_16);
	    else if(element instanceof Shop)
	        return ImagesFactory.INSTANCE.getImage(Images.SHOP_16);
	    else if(element instanceof Category)
            return ImagesFactory.INSTANCE.getImage(Images.CATEGORY_16);
	    else 
	        return null;
	}
}
