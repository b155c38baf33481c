package com.ai.abc.studio.util;

public class CamelCaseStringUtil {
	private CamelCaseStringUtil(){
		
	}
	/**
	 * "PartyRole" gives "Party-Role": a dash before each capital that follows a small letter or a
	 * digit. The caller lower-cases.
	 */
	public static String camelCase2Kebab(String name){
		// A run of capitals gets no dash: "ABCTest" stays "ABCTest".
		return name.replaceAll("([a-z0-9])([A-Z])", "$1-$2");
	}
}
