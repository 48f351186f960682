/*
 * An empty public class PanelData with no fields, methods or supertype.
 */
package data;

public class PanelData {
}
