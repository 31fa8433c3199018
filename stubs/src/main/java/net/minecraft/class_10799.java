// Stand-in for Minecraft's render pipelines: the one for textured GUI draws.
package net.minecraft;

public class class_10799 {
	public static final String field_56883 = "gui_textured";
}
