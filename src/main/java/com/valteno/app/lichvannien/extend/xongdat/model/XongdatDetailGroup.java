package com.valteno.app.lichvannien.extend.xongdat.model;

/**
 * One ranked row: owner is the year being shown, and partner supplies the compatibility line.
 */
public class XongdatDetailGroup {
	public XongdatDetail owner;
	public XongdatDetail partner;
	public XongdatDetail newYear;
}
