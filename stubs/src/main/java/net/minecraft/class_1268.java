// Stand-in for Minecraft's hand.
package net.minecraft;

public enum class_1268 {
	/**
	 * Only the main hand exists here. Minecraft also has an off hand.
	 */
	field_5808("main hand");

	private final String name;

	class_1268(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
