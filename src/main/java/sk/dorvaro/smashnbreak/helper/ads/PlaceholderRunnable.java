/*
 * A package-private Runnable whose run method does nothing at all.
 */
package sk.dorvaro.smashnbreak.helper.ads;

class PlaceholderRunnable implements Runnable {
	@Override
	public void run() {}
}
