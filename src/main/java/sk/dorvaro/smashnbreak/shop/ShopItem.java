/*
 * An immutable description of one shop entry: its id, texture index, price, category and file
 * name. All five are fixed at construction, and they are exposed only through getters, with no
 * setters.
 */
package sk.dorvaro.smashnbreak.shop;

/**
 * An item of the shop lists in Constants. The category is the item type 501 to 504 that
 * Prefs.getActiveItemFile reads.
 */
public class ShopItem {
	private final int id;
	private final int textureIndex;
	private final int price;
	private final int category;
	private final String fileName;

	public ShopItem(int id, int textureIndex, int price, int category, String fileName) {
		this.id = id;
		this.textureIndex = textureIndex;
		this.price = price;
		this.category = category;
		this.fileName = fileName;
	}

	public int getId() {
		return id;
	}

	public int getTextureIndex() {
		return textureIndex;
	}

	public int getPrice() {
		return price;
	}

	public int getCategory() {
		return category;
	}

	public String getFileName() {
		return fileName;
	}
}
