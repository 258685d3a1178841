/*
 * Stand-in for the outside FilterElement: what a filter control filters on.
 */
package su.obvaza.widgets;

public interface FilterElement {
}
