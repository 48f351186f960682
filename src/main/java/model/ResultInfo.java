/*
 * An empty public class ResultInfo with no fields, methods or supertype.
 */
package model;

public class ResultInfo {
}
