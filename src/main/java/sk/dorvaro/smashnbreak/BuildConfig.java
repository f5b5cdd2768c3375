package sk.dorvaro.smashnbreak;

public final class BuildConfig {
}
