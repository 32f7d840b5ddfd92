/*
 * Hooks that selectPage calls on the page leaving view and on the page entering it.
 */
package com.valteno.app.lichvannien.extend.lottery.tabs;

import android.os.Bundle;

public interface LotteryPageListener {
	public void onPageShown(Bundle extra);
	public void onPageHidden();
}
