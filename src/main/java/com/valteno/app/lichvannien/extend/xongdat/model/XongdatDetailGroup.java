package com.valteno.app.lichvannien.extend.xongdat.model;

/**
 * One ranked row: guest is the candidate being shown, newYear (the viewed year) supplies the
 * compatibility line, and owner is the house owner.
 */
public class XongdatDetailGroup {
	public XongdatDetail guest;
	public XongdatDetail newYear;
	public XongdatDetail owner;
}
