/*
 * Holds one entity of a component: its name, an optional parent, and its attributes, commands and
 * queries. The three lists start empty, so Example.entity can add to them at once. The setters
 * replace a list instead of filling it.
 */
package com.ai.abc.studio.model;

import java.util.ArrayList;
import java.util.List;

public class EntityDefinition {
	private String simpleName;
	// Qualified name of the superclass entity; null or empty when there is none.
	private String parentEntityName;
	/**
	 * Kept in the order added. ComponentVmUtilTest expects the generated enum to list name and
	 * then price, the order Offer's attributes were given in.
	 */
	private List<EntityAttributeDefinition> attributes = new ArrayList<>();
	private List<CommandServiceDefinition> commands = new ArrayList<>();
	private List<QueryServiceDefinition> queries = new ArrayList<>();

	public String getSimpleName() {
		return simpleName;
	}
	public void setSimpleName(String simpleName) {
		this.simpleName = simpleName;
	}
	public String getParentEntityName() {
		return parentEntityName;
	}
	public void setParentEntityName(String parentEntityName) {
		this.parentEntityName = parentEntityName;
	}
	public List<EntityAttributeDefinition> getAttributes() {
		return attributes;
	}
	public void setAttributes(List<EntityAttributeDefinition> attributes) {
		this.attributes = attributes;
	}
	public List<CommandServiceDefinition> getCommands() {
		return commands;
	}
	public void setCommands(List<CommandServiceDefinition> commands) {
		this.commands = commands;
	}
	public List<QueryServiceDefinition> getQueries() {
		return queries;
	}
	public void setQueries(List<QueryServiceDefinition> queries) {
		this.queries = queries;
	}
}
