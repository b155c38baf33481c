package com.ai.abc.studio.model;

public class EntityAttributeDefinition {
	/**
	 * Also the field name in generated code and pages, such as "price".
	 */
	private String name;
	// A Java type as written in source: String, Long, java.math.BigDecimal...
	private String dataType;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
}
