// Stand-in for a Cloth Config category: a named list of entries.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

public class ConfigCategory {
	final String name;
	final List<FieldEntry<?>> entries = new ArrayList<>();

	ConfigCategory(String name) {
		this.name = name;
	}

	public ConfigCategory addEntry(FieldEntry<?> entry) {
		entries.add(entry);
		return this;
	}
}
