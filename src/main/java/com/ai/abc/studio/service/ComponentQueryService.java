package com.ai.abc.studio.service;

import com.ai.abc.studio.model.EntityAttributeDefinition;

import java.util.List;

/**
 * Handed in by the caller of ComponentVmUtil.createMemberDetailPage; the member detail template
 * looks up the attributes of an entity and of its parents by name through it.
 */
public interface ComponentQueryService {
	/**
	 * The sample implementation throws NoSuchElementException for a name it does not know.
	 */
	List<EntityAttributeDefinition> getEntityAttributes(String entityName) throws Exception;
}
