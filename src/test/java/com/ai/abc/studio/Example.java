/*
 * Order matters in main. Components are handled in SHOP's order, and each one adds its command and
 * query pages to componentPageMap. Only after the loop are the files that need every page, the
 * navbar and the router, written from the full map. The static fields also serve as fixtures for
 * ComponentVmUtilTest.
 */
package com.ai.abc.studio;

import com.ai.abc.studio.model.CommandServiceDefinition;
import com.ai.abc.studio.model.ComponentDefinition;
import com.ai.abc.studio.model.ComponnetPage;
import com.ai.abc.studio.model.EntityAttributeDefinition;
import com.ai.abc.studio.model.EntityDefinition;
import com.ai.abc.studio.model.QueryServiceDefinition;
import com.ai.abc.studio.model.WebAppDefinition;
import com.ai.abc.studio.service.ComponentQueryService;
import com.ai.abc.studio.util.ComponentVmUtil;
import com.ai.abc.studio.util.EntityUtil;
import com.ai.abc.studio.util.MemoryFile;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds three sample components and a web app over them, calls every generator and writes the
 * files under the folder given as the only argument: each component under its artifact prefix,
 * the web app under its name.
 */
public class Example {
	/**
	 * Each component lists its root entity first, because component takes entities[0] as the root.
	 */
	static final ComponentDefinition ORDER = component("com.ai.order", "Order",
			entity("OrderItem", null, "name String, code String, price java.math.BigDecimal, quantity Integer", "createOrderItem", "findByQuantity(Integer quantity)"));
	/**
	 * BundleOffer names its parent by qualified name. The parent method matches that name's ending
	 * against ".Offer".
	 */
	static final ComponentDefinition OFFER = component("com.ai.offer", "Offer",
			entity("Offer", null, "name String, price java.math.BigDecimal", "createOffer", "findByName(String name)"),
			entity("BundleOffer", "com.ai.offer.model.Offer", "discount java.math.BigDecimal", "createBundleOffer", null));
	/**
	 * ProductSpecChar has no parent but is not the root. It therefore gets a member detail page,
	 * but its names and attributes come from itself alone.
	 */
	static final ComponentDefinition PRODUCT_SPEC = component("com.ai.product.spec", "ProductSpec",
			entity("ProductSpec", null, "name String, code String", "createProductSpec", "findByCode(String code)"),
			entity("ProductSpecChar", null, "charName String, charValue String", "createProductSpecChar", null));
	static final WebAppDefinition SHOP = new WebAppDefinition();
	static {
		SHOP.setName("Shop");
		SHOP.setGroupId("com.ai.shop");
		// This order drives main's loop and the insertion order of componentPageMap.
		SHOP.setComponents(Arrays.asList(ORDER, OFFER, PRODUCT_SPEC));
	}
	// Answers the member detail page with the attributes of any sample entity.
	static final ComponentQueryService QUERY_SERVICE = name -> SHOP.getComponents().stream()
			.flatMap(component -> component.getEntities().stream())
			.filter(entity -> entity.getSimpleName().equals(name)).findFirst().get().getAttributes();

	public static void main(String[] args) throws Exception {
		// The output folder must be given as args[0], or the array access throws.
		File folder = new File(args[0]);
		File webAppFolder = new File(folder, SHOP.getName());
		// A LinkedHashMap, so the map iterates in SHOP's component order.
		Map<String,List<ComponnetPage>> componentPageMap = new LinkedHashMap<>();
		for(ComponentDefinition component:SHOP.getComponents()){
			// Each component gets its own folder, named by its artifact prefix, such as offer or
			// product-spec.
			File componentFolder = new File(folder, ComponentVmUtil.getArtifactPrefix(component));
			EntityDefinition root = component.getRootEntity();
			List<EntityDefinition> entities = component.getEntities();
			// These files are made once per component, from the root entity or from the whole
			// entity list.
			write(componentFolder, ComponentVmUtil.createMainPom(component), ComponentVmUtil.createModelPom(component),
					ComponentVmUtil.createApiPom(component), ComponentVmUtil.createServicePom(component),
					ComponentVmUtil.createRestPom(component), ComponentVmUtil.createRestProxyPom(component),
					ComponentVmUtil.createRepositoryCode(component, root), ComponentVmUtil.createAppCode(component, root),
					ComponentVmUtil.createApplicationFile(component, root), ComponentVmUtil.createEhcacheFile(component),
					ComponentVmUtil.createTestCode(component, root, entities),
					ComponentVmUtil.createRestCode(component, entities, entities), ComponentVmUtil.createRestAppCode(component, root),
					ComponentVmUtil.createRestApplicationFile(component, root), ComponentVmUtil.createRestTestCode(component, entities),
					ComponentVmUtil.createRestConfigrationCode(component, entities, entities),
					ComponentVmUtil.createRestProxyCode(component, root, entities));
			// Each component adds its controller and inner query modal to the shared web app
			// folder.
			write(webAppFolder, ComponentVmUtil.createWebAppController(SHOP, component, entities, entities),
					ComponentVmUtil.createInnerQueryModalPage(component, root));
			List<ComponnetPage> pages = new ArrayList<>();
			for(EntityDefinition entity:entities){
				// These files are made once per entity, so BundleOffer gets its own model, api,
				// service and query proxy.
				write(componentFolder, ComponentVmUtil.createModelCode(component, entity), ComponentVmUtil.createEnumCode(component, entity),
						ComponentVmUtil.createApiCode(component, entity), ComponentVmUtil.createQueryApiCode(component, entity),
						ComponentVmUtil.createServiceCode(component, entity), ComponentVmUtil.createQueryServiceCode(component, entity),
						ComponentVmUtil.createQueryRestProxyCode(component, entity));
				// The entity's names and attributes with those of its parents, nearest first.
				List<String> names = new ArrayList<>();
				List<EntityAttributeDefinition> attributes = new ArrayList<>();
				// The loop climbs to the top through parent. For BundleOffer, names becomes
				// [BundleOffer, Offer] and attributes becomes [name, price, discount], because
				// each parent's attributes are inserted at the front.
				for(EntityDefinition current = entity; current != null; current = parent(component, current)){
					names.add(current.getSimpleName());
					attributes.addAll(0, current.getAttributes());
				}
				write(webAppFolder, ComponentVmUtil.createEntityDetailPage(SHOP, component, entity, attributes));
				// This compares instances. The root is the same object as the component's first
				// entity.
				if(entity != root){
					write(webAppFolder, ComponentVmUtil.createMemberDetailPage(component, names, QUERY_SERVICE, entity));
				}
				for(CommandServiceDefinition command:entity.getCommands()){
					write(webAppFolder, ComponentVmUtil.createCommandPages(SHOP, component, entity, names, command, attributes));
					// A command page takes the command's name, such as createOffer.
					pages.add(page(command.getName()));
				}
				for(QueryServiceDefinition query:entity.getQueries()){
					write(webAppFolder, ComponentVmUtil.createQueryPages(SHOP, component, query, entity, attributes),
							ComponentVmUtil.createQueryModalPage(SHOP, component, query, entity, attributes));
					// A query page takes only the method name, such as findByName. Modal pages are
					// not added to the navigation list.
					pages.add(page(EntityUtil.getQueryName(query)));
				}
			}
			componentPageMap.put(component.getSimpleName(), pages);
		}
		// This page is written after the loop, so it is added to Order's list here. The get call
		// relies on ORDER being one of SHOP's components.
		componentPageMap.get(ORDER.getSimpleName()).add(page("createOrderItemDetail"));
		// The navbar and router are built last, once every component's pages are in the map.
		write(webAppFolder, ComponentVmUtil.createWebAppPom(SHOP), ComponentVmUtil.createWebAppApplicationFile(SHOP),
				ComponentVmUtil.createWebAppMainCode(SHOP), ComponentVmUtil.createOfferToOrderItemFile(SHOP, ORDER, OFFER, PRODUCT_SPEC),
				ComponentVmUtil.createOfferToOrderItemPage(SHOP, ORDER, OFFER, PRODUCT_SPEC),
				ComponentVmUtil.createNavBar(SHOP, componentPageMap), ComponentVmUtil.createIndexJs(SHOP, componentPageMap),
				ComponentVmUtil.createConfigJs(SHOP));
	}

	static void write(File folder, MemoryFile... files) throws Exception {
		for(MemoryFile file:files){
			File target = new File(folder, file.getFileName());
			// Relative paths such as offer-model/src/main/java/... need their folders created
			// first. Files.writeString writes UTF-8 and replaces any existing file.
			target.getParentFile().mkdirs();
			Files.writeString(target.toPath(), file.getContent());
		}
	}

	static EntityDefinition parent(ComponentDefinition component, EntityDefinition entity){
		String parentName = entity.getParentEntityName();
		// Returns the entity whose simple name, after a dot, ends the parent name, so
		// com.ai.offer.model.Offer matches Offer. A null parent name, or no match, gives null, and
		// that ends main's walk up the parents.
		return component.getEntities().stream()
				.filter(candidate -> parentName != null && parentName.endsWith("." + candidate.getSimpleName()))
				.findFirst().orElse(null);
	}

	static ComponentDefinition component(String basePackageName, String simpleName, EntityDefinition... entities){
		ComponentDefinition component = new ComponentDefinition();
		component.setBasePackageName(basePackageName);
		component.setSimpleName(simpleName);
		// At least one entity must be given, or entities[0] throws.
		component.setRootEntity(entities[0]);
		component.setEntities(Arrays.asList(entities));
		return component;
	}

	/**
	 * attributes: "name String, price java.math.BigDecimal"; command and query may be null.
	 */
	static EntityDefinition entity(String simpleName, String parentEntityName, String attributes, String command, String query){
		EntityDefinition entity = new EntityDefinition();
		entity.setSimpleName(simpleName);
		entity.setParentEntityName(parentEntityName);
		// Each attribute is split on comma-space, then on a space, into name and then type. So
		// "price java.math.BigDecimal" gives name price and type java.math.BigDecimal. A query
		// signature puts the type first.
		for(String nameAndType:attributes.split(", ")){
			EntityAttributeDefinition attribute = new EntityAttributeDefinition();
			attribute.setName(nameAndType.split(" ")[0]);
			attribute.setDataType(nameAndType.split(" ")[1]);
			entity.getAttributes().add(attribute);
		}
		// Each sample entity gets at most one command and one query.
		if(command != null){
			CommandServiceDefinition commandDefinition = new CommandServiceDefinition();
			commandDefinition.setName(command);
			entity.getCommands().add(commandDefinition);
		}
		if(query != null){
			QueryServiceDefinition queryDefinition = new QueryServiceDefinition();
			queryDefinition.setName(query);
			entity.getQueries().add(queryDefinition);
		}
		return entity;
	}

	static ComponnetPage page(String name){
		ComponnetPage page = new ComponnetPage();
		page.setName(name);
		return page;
	}
}
