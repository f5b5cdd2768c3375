/*
 * Declares only a private constructor, so it holds nothing and cannot be instantiated elsewhere.
 */
package sk.dorvaro.smashnbreak.helper;

public class Tags {
    
    private Tags() {
    }
}
