/*
 * An empty public class MesaModule with no fields, methods or supertype.
 */
package com.mesa;

public class MesaModule {
}
