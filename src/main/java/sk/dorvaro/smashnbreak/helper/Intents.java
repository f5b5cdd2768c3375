package sk.dorvaro.smashnbreak.helper;

/**
 * Declares no members, so it offers only the implicit public no-argument constructor.
 */
public class Intents {
}
