/*
 * Holds one text line's colour, size, text, bold flag and measured width.
 */
package com.calravo.process;

class proc_font_line_data
{
	int widths;
	
	int r,g,b;
	int a;
	float size;
	
	String text;
	boolean is_bold;
}
