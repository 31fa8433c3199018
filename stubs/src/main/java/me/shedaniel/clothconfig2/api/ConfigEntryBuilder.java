// Stand-in for Cloth Config's entry builder: text fields and boolean toggles.
package me.shedaniel.clothconfig2.api;

import net.minecraft.class_2561;

public class ConfigEntryBuilder {
	public FieldEntry<String> startStrField(class_2561 title, String value) {
		return new FieldEntry<>(title, value, text -> text);
	}

	public FieldEntry<Boolean> startBooleanToggle(class_2561 title, boolean value) {
		return new FieldEntry<>(title, value, text -> {
			// Cloth Config's toggle is clicked; this stub parses text.
			if (!text.equals("true") && !text.equals("false"))
				throw new IllegalArgumentException(title.getString() + " takes true or false");
			return Boolean.valueOf(text);
		});
	}
}
