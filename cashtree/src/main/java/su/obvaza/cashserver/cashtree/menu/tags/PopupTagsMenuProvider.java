/*
 * Publishes six workbench source variables, one for each add, edit and delete action on tags and
 * tag types, and gives each the value ENABLED or DISABLED. Each setter records its value in state
 * and then fires a source change. getCurrentState fills every variable with the default taken from
 * enabled and then overlays state, so a variable reports its last set value from then on.
 * PopupTagsMenuHolder calls the setters.
 */
package su.obvaza.cashserver.cashtree.menu.tags;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.ui.AbstractSourceProvider;
import org.eclipse.ui.ISources;

public class PopupTagsMenuProvider extends AbstractSourceProvider {
	
	public static final String ADD_TAGTYPE = "su.obvaza.cashserver.cashtree.menu.tags.addTagType";
	public static final String ADD_TAG = "su.obvaza.cashserver.cashtree.menu.tags.addTag";

	public static final String EDIT_TAGTYPE = "su.obvaza.cashserver.cashtree.menu.tags.editTagType";
	public static final String EDIT_TAG = "su.obvaza.cashserver.cashtree.menu.tags.editTag";

	public static final String DELETE_TAGTYPE = "su.obvaza.cashserver.cashtree.menu.tags.deleteTagType";
	public static final String DELETE_TAG = "su.obvaza.cashserver.cashtree.menu.tags.deleteTag";

	public static final String ENABLED = "ENABLED";
	public static final String DISABLED = "DISABLED";

	/**
	 * This is the state reported for every variable that no setter has set, so all actions start
	 * disabled.
	 */
	private final boolean enabled = false; 

	/** The value that each setter last fired, which getCurrentState reports from then on. */
	private final Map<String, String> state = new HashMap<String, String>();
	
	/**
	 * Nothing to release; state is kept.
	 */
	@Override
	public void dispose() {
	}

	@Override
	public Map<String, String> getCurrentState() {
		// A new map is built on each call, so callers never hold a reference to state. For
		// example, after setAddTagActive(true) alone, ADD_TAG maps to ENABLED and the other five
		// map to DISABLED.
		Map<String, String> map = new HashMap<String, String>();
		String value = enabled ? ENABLED : DISABLED;
		map.put(ADD_TAGTYPE, value);
		map.put(ADD_TAG, value);
		map.put(EDIT_TAGTYPE, value);
		map.put(EDIT_TAG, value);
		map.put(DELETE_TAGTYPE, value);
		map.put(DELETE_TAG, value);
		// Overlaying state after the defaults is what lets a set value win over the default.
		map.putAll(state);
		return map;
	}

	/**
	 * Lists the same six names that getCurrentState fills and the setters fire, so the three
	 * places must be changed together.
	 */
	public String[] getProvidedSourceNames() {
		return new String[] {ADD_TAGTYPE, ADD_TAG, EDIT_TAGTYPE, EDIT_TAG, DELETE_TAGTYPE, DELETE_TAG};
	}

	public void setAddTagTypeActive(boolean enabled) {
		// Stores the value for getCurrentState, then notifies listeners.
		state.put(ADD_TAGTYPE, enabled ? ENABLED : DISABLED);
		// The value fired is the one just stored, and all six setters use ISources.WORKBENCH as
		// the priority.
		fireSourceChanged(ISources.WORKBENCH, ADD_TAGTYPE, enabled ? ENABLED : DISABLED);
	}

	public void setAddTagActive(boolean enabled) {
		state.put(ADD_TAG, enabled ? ENABLED : DISABLED);
		fireSourceChanged(ISources.WORKBENCH, ADD_TAG, enabled ? ENABLED : DISABLED);
	}

	public void setEditTagTypeActive(boolean enabled) {
		state.put(EDIT_TAGTYPE, enabled ? ENABLED : DISABLED);
		fireSourceChanged(ISources.WORKBENCH, EDIT_TAGTYPE, enabled ? ENABLED : DISABLED);
	}

	public void setEditTagActive(boolean enabled) {
		state.put(EDIT_TAG, enabled ? ENABLED : DISABLED);
		fireSourceChanged(ISources.WORKBENCH, EDIT_TAG, enabled ? ENABLED : DISABLED);
	}

	public void setDeleteTagTypeActive(boolean enabled) {
		state.put(DELETE_TAGTYPE, enabled ? ENABLED : DISABLED);
		fireSourceChanged(ISources.WORKBENCH, DELETE_TAGTYPE, enabled ? ENABLED : DISABLED);
	}

	public void setDeleteTagActive(boolean enabled) {
		state.put(DELETE_TAG, enabled ? ENABLED : DISABLED);
		fireSourceChanged(ISources.WORKBENCH, DELETE_TAG, enabled ? ENABLED : DISABLED);
	}
}
