/*
 * Pairs a row title with its HTML page name; an empty name marks a header.
 */
package com.valteno.app.lichvannien.extend.vankhan;

public class VanKhanItem {
	
	public String title;
	public String htmlFile;
	
	public VanKhanItem(String title, String htmlFile) {
		this.title = title;
		this.htmlFile = htmlFile;
	}

}
