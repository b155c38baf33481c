/*
 * Renders a classpath Velocity template, with a context the caller fills, into a MemoryFile that
 * pairs the text with a relative path. One engine is configured and initialized once in the static
 * block, and every call shares it.
 */
package com.ai.abc.studio.util;

import java.io.IOException;
import java.io.StringWriter;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

public class VelocityUtil {
	// Templates are read from the classpath, so a path such as "sourcetemplete/api.java.vm" is
	// src/main/resources/sourcetemplete/api.java.vm.
	private static final VelocityEngine ENGINE = new VelocityEngine();
	static {
		ENGINE.setProperty(RuntimeConstants.RESOURCE_LOADERS, "classpath");
		ENGINE.setProperty("resource.loader.classpath.class", ClasspathResourceLoader.class.getName());
		ENGINE.init();
	}

	private VelocityUtil(){
		
	}
	public static MemoryFile buildFromVM(String fileName, VelocityContext context, String templateFile) throws IOException{
		// The template is read as UTF-8. If the engine cannot find a template, it throws instead
		// of returning null.
		Template template = ENGINE.getTemplate(templateFile, "UTF-8");
		StringWriter writer = new StringWriter();
		template.merge(context, writer);
		return new MemoryFile(fileName, writer.toString());
	}
}
