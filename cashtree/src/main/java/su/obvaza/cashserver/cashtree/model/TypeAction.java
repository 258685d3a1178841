package su.obvaza.cashserver.cashtree.model;

/**
 * What a model change did; the models fire each change under toString() of its action.
 */
public enum TypeAction {
	SAVE, ADD, REMOVE, REFRESH
}
