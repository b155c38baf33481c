package com.ai.abc.studio.model;

/**
 * A command takes its entity and returns it saved.
 */
public class CommandServiceDefinition {
	/**
	 * The method name as generated, such as "createBundleOffer".
	 */
	private String name;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
