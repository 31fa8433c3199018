// Stand-in for Cloth Config's field builders and the entries they build: a titled value, its default, the
// value the screen opened with, and the consumer that saving hands a changed value to.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_2561;

public class FieldEntry<T> {
	final String title;
	private final T opened;
	private final Function<String, T> parser;
	private T value;
	private T defaultValue;
	private Consumer<T> saveConsumer = value -> {
	};

	FieldEntry(class_2561 title, T value, Function<String, T> parser) {
		this.title = title.getString();
		this.opened = value;
		this.value = value;
		this.parser = parser;
	}

	public FieldEntry<T> setDefaultValue(T defaultValue) {
		this.defaultValue = defaultValue;
		return this;
	}

	public FieldEntry<T> setSaveConsumer(Consumer<T> saveConsumer) {
		this.saveConsumer = saveConsumer;
		return this;
	}

	public FieldEntry<T> build() {
		return this;
	}

	public void set(String text) {
		value = parser.apply(text);
	}

	public void reset() {
		value = defaultValue;
	}

	void save() {
		if (!value.equals(opened))
			saveConsumer.accept(value);
	}

	@Override
	public String toString() {
		return title + " = " + value;
	}
}
