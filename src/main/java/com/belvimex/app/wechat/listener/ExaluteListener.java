/*
 * Receives ChatExaluteView clicks: a rating of 1 to 3 with flagNum 0, or rating 0 with the chosen
 * flagNum.
 */
package com.belvimex.app.wechat.listener;

public interface ExaluteListener {
	public void onExaluteClick(int saticifyView, int flagNum);
}
