/*
 * Stand-in for the outside SimpleFilterElement: a filter on the named fields.
 */
package su.obvaza.widgets;

public class SimpleFilterElement implements FilterElement {

	public SimpleFilterElement(String[] fields) {
	}
}
