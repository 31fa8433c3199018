// Stand-in for the screen Cloth Config builds: its user lists the entries, sets or resets one by its title,
// and saves, which hands each entry changed since the screen opened to its save consumer.
package me.shedaniel.clothconfig2.api;

import java.util.Collection;

import net.minecraft.class_437;

public class ConfigScreen extends class_437 {
	final class_437 parent;
	final String title;
	final Collection<ConfigCategory> categories;

	ConfigScreen(class_437 parent, String title, Collection<ConfigCategory> categories) {
		this.parent = parent;
		this.title = title;
		this.categories = categories;
	}

	public FieldEntry<?> entry(String title) {
		for (ConfigCategory category : categories)
			for (FieldEntry<?> entry : category.entries)
				if (entry.title.equals(title))
					return entry;
		throw new IllegalArgumentException("no entry titled " + title);
	}

	public void save() {
		categories.forEach(category -> category.entries.forEach(FieldEntry::save));
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(title);
		for (ConfigCategory category : categories) {
			text.append("\n[").append(category.name).append(']');
			category.entries.forEach(entry -> text.append("\n  ").append(entry));
		}
		return text.toString();
	}
}
