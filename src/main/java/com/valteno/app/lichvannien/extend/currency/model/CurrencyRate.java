/*
 * Plain holder for one currency: its code, its name and three rate strings.
 */
package com.valteno.app.lichvannien.extend.currency.model;

public class CurrencyRate {

	public String code;
	public String name;
	public String buyCash;
	public String buyTransfer;
	public String sellRate;

}
