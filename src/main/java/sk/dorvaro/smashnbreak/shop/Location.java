/*
 * An immutable x, y pair; both coordinates are set once by the constructor.
 */
package sk.dorvaro.smashnbreak.shop;

/**
 * The home position of a shop entity, kept as its user data so it can slide back there.
 */
public class Location {
	private final float x;
	private final float y;

	public Location(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
