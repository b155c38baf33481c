package com.ai.abc.studio.model;

/**
 * The name is the query's signature, such as "findByName(String name)": a Spring Data derivable
 * method that returns a List of its entity.
 */
public class QueryServiceDefinition {
	/**
	 * EntityUtil parses this string, so it must keep its parentheses.
	 */
	private String name;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
