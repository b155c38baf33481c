package com.ai.abc.studio.model;

/**
 * A generated page; the name is its file name under src/components without ".vue".
 */
public class ComponnetPage {
	/**
	 * The router path as well: "createOffer" is served at "/createOffer".
	 */
	private String name;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
