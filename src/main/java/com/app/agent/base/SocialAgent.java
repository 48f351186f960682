/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.app.agent.base;

public class SocialAgent {
}
