/*
 * One handbook entry held as three public strings, each starting empty rather than null.
 */
package com.valteno.app.lichvannien.extend.tet;

public class HandbookItem {	
	public String title;
	public String content;
	public String body;
	
	public HandbookItem() {
		title = "";
		content = "";
		body = "";
	}
}
