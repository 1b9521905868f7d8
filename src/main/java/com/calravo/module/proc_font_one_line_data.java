/*
 * Plain holder of a text string, alpha, RGB values, size and bold flag.
 */
package com.calravo.module;

class proc_font_one_line_data {
	String text=null;
	int alpha,red,green,blue;
	float size;
	boolean is_bold;
}
