/*
 * Describes one generated component: the package its code goes under, its name, one root entity,
 * and the list of its entities. Example.component fills it, and ComponentVmUtil reads it for every
 * module file of that component.
 */
package com.ai.abc.studio.model;

import java.util.List;

public class ComponentDefinition {
	private String basePackageName;
	private String simpleName;
	/**
	 * Example.component sets this to the first element of entities, so the same instance appears
	 * in both fields.
	 */
	private EntityDefinition rootEntity;
	// All entities of the component, the root included.
	private List<EntityDefinition> entities;

	public String getBasePackageName() {
		return basePackageName;
	}
	public void setBasePackageName(String basePackageName) {
		this.basePackageName = basePackageName;
	}
	public String getSimpleName() {
		return simpleName;
	}
	public void setSimpleName(String simpleName) {
		this.simpleName = simpleName;
	}
	public EntityDefinition getRootEntity() {
		return rootEntity;
	}
	public void setRootEntity(EntityDefinition rootEntity) {
		this.rootEntity = rootEntity;
	}
	public List<EntityDefinition> getEntities() {
		return entities;
	}
	public void setEntities(List<EntityDefinition> entities) {
		this.entities = entities;
	}
}
