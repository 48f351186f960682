/*
 * An empty public class ResultData with no fields, methods or supertype.
 */
package model;

public class ResultData {
}
