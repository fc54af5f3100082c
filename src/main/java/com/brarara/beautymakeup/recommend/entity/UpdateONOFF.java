/*
 * Remote switch parsed from reply data; MainHandler checks its flag before showing the recommend
 * button.
 */
package com.brarara.beautymakeup.recommend.entity;

public class UpdateONOFF {

	public boolean isshowrecommandapp;
}
