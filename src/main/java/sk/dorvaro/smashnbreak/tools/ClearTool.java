/*
 * Declares an empty public class with no fields or methods.
 */
package sk.dorvaro.smashnbreak.tools;

public class ClearTool {}
