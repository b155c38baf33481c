/*
 * Describes the generated web app. Example uses its name as the output folder. ComponentVmUtilTest
 * expects its group id to name the Java packages, and each component to add a rest proxy
 * dependency and a controller.
 */
package com.ai.abc.studio.model;

import java.util.List;

public class WebAppDefinition {
	private String name;
	private String groupId;
	private List<ComponentDefinition> components;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public List<ComponentDefinition> getComponents() {
		return components;
	}
	public void setComponents(List<ComponentDefinition> components) {
		this.components = components;
	}
}
