package com.ai.abc.studio.util;

import com.ai.abc.studio.model.ComponentDefinition;
import com.ai.abc.studio.model.EntityAttributeDefinition;
import com.ai.abc.studio.model.QueryServiceDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for ComponentVmUtil and the templates, which get this class as "EntityUtil".
 */
public class EntityUtil {
	private EntityUtil(){
		
	}
	/**
	 * "com.ai.party" gives "com/ai/party".
	 */
	public static String getComponentPathName(ComponentDefinition component){
		// Throws NullPointerException when the base package is unset.
		return component.getBasePackageName().replace('.', '/');
	}
	/**
	 * The query's method name: "findByName(String name)" gives "findByName".
	 */
	public static String getQueryName(QueryServiceDefinition query){
		// A name without "(" makes indexOf return -1 and substring throw
		// StringIndexOutOfBoundsException.
		return query.getName().substring(0, query.getName().indexOf("("));
	}
	/**
	 * The query's parameters as name and type: "findByName(String name)" gives one, name "name"
	 * of type String.
	 */
	public static List<EntityAttributeDefinition> getQueryParameters(QueryServiceDefinition query){
		String signature = query.getName();
		List<EntityAttributeDefinition> parameters = new ArrayList<>();
		// "()" splits to one empty string, which the length check below drops, giving an empty
		// list.
		for(String parameter:signature.substring(signature.indexOf("(")+1, signature.lastIndexOf(")")).split(",")){
			String[] typeAndName = parameter.trim().split("\\s+");
			// An entry not of exactly a type and a name, such as "final String name", is left out.
			if(typeAndName.length==2){
				EntityAttributeDefinition definition = new EntityAttributeDefinition();
				definition.setDataType(typeAndName[0]);
				definition.setName(typeAndName[1]);
				parameters.add(definition);
			}
		}
		return parameters;
	}
	/**
	 * A Java literal of the type, for generated tests; null for a type it does not know.
	 */
	public static String getSampleValue(String dataType){
		// Only the simple name counts, so "java.math.BigDecimal" and "BigDecimal" match alike;
		// with no dot, lastIndexOf gives -1 and the whole type is kept.
		switch(dataType.substring(dataType.lastIndexOf(".")+1)){
			case "String": return "\"a\"";
			case "Long": case "long": return "1L";
			case "Integer": case "int": return "1";
			case "Double": case "double": return "1.0";
			case "Boolean": case "boolean": return "true";
			case "BigDecimal": return "java.math.BigDecimal.ONE";
			// The text "null" for the generated source, not a Java null.
			default: return "null";
		}
	}
}
