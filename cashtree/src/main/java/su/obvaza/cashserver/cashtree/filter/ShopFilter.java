/*
 * Contract for a viewer filter that hides shops by a title search text and by a set of search
 * tags.
 */
package su.obvaza.cashserver.cashtree.filter;

import java.util.List;

import org.eclipse.jface.viewers.Viewer;

import su.obvaza.cashserver.cashtree.domain.Tag;

public interface ShopFilter {
	void setSearchText(String searchText);
	boolean select(Viewer viewer, Object parentElement, Object element);
	void setSearchTags(List<Tag> searchTags);
}
