/*
 * Filters a JFace viewer so that only shops matching both the title search text and the search
 * tags stay visible. The two setters only store state, and select reads that state each time the
 * viewer filters. A shop must pass both the name test and the tag test, while every non-shop
 * element is passed through unchanged.
 */
package su.obvaza.cashserver.cashtree.filter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

import su.obvaza.cashserver.cashtree.domain.Shop;
import su.obvaza.cashserver.cashtree.domain.Tag;
import su.obvaza.cashserver.cashtree.domain.TagType;

public class ShopFilterImpl extends ViewerFilter implements ShopFilter {

	private String searchString = null;
	/**
	 * Held by reference, so later changes to the caller's list affect filtering; a null or empty
	 * list turns tag filtering off.
	 */
	private List<Tag> searchTags;
	
	@Override
	public void setSearchText(String findText) {
		this.searchString = findText;
	}
	
	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
        if (element instanceof Shop) {
        	Shop shop = (Shop) element;
    		
        	if (visibleShopByName(shop) && visibleShopByTags(shop)) 
        		return true;
        	else 
        		return false;

        } else {
            // Non-shop elements are always kept; only shops are tested.
            return true;
        }
	}
	
	private boolean visibleShopByName(Shop shop) {
		if (searchString == null || searchString.length() == 0) {
			return true;
		} 
		
		// Case-insensitive substring match; for example, the search text "mar" matches the title
		// "Market".
		if (StringUtils.containsIgnoreCase(shop.getTitle(), searchString))
			return true;
		else
			return false;
	}
	
	private boolean visibleShopByTags(Shop shop) {
		if (searchTags == null || searchTags.isEmpty()) return true;
		
		return searchTag(shop.getTags());
	}
	
	@Override
	public void setSearchTags(List<Tag> searchTags) {
		this.searchTags = searchTags;
	}
	
	// A shop matches when, for every tag type among the search tags, it has at least one of the searched tags of that type
	private boolean searchTag(List<Tag> shopTags) {
		// The distinct tag types among the search tags, deduplicated by equals.
		List<TagType> tagTypes = new ArrayList<TagType>();
		for (Tag searchTag : searchTags) {
			boolean isExist = false;
			for (TagType tagType : tagTypes) {
				if (tagType.equals(searchTag.getTagType())) {
					isExist = true;
				}
			}
			if (!isExist)
				tagTypes.add(searchTag.getTagType());
		}

		List<TagType> findTagTypes = new ArrayList<TagType>();
		for (Tag shopTag : shopTags) {
			for (Tag searchTag : searchTags) {
				if (shopTag.equals(searchTag)) {
					// Removing before adding keeps at most one entry per type.
					findTagTypes.remove(searchTag.getTagType());
					findTagTypes.add(searchTag.getTagType());					
				}
			}
		}
		
		// Any type left over had no matching shop tag. For example, search tags A1 and A2 (type A)
		// and B1 (type B) checked against a shop that has only A2 leave B, so that shop is hidden.
		tagTypes.removeAll(findTagTypes);
		
		return tagTypes.isEmpty();
	}
}
