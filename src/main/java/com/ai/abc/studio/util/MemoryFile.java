package com.ai.abc.studio.util;

/**
 * A generated file: its path relative to the generated project's root, and its content.
 */
public class MemoryFile {
	private String fileName;
	private String content;

	/**
	 * Nothing is written to disk here; Example.write puts the file under a chosen folder.
	 */
	public MemoryFile(String fileName, String content) {
		this.fileName = fileName;
		this.content = content;
	}
	public String getFileName() {
		return fileName;
	}
	public String getContent() {
		return content;
	}
}
