/*
 * Renders the generator's output files for a component's model, service, api, rest and rest-proxy
 * modules and for a web application, each from one Velocity template into an in-memory file. Every
 * builder method creates its own VelocityContext and fills it with the definitions and helper
 * classes its template reads, under fixed keys. It then derives the file's relative path and hands
 * both to VelocityUtil.buildFromVM, returning the MemoryFile it produces. No state is kept between
 * calls beyond the constants, so the builders can run in any order. Module files sit under folders
 * named from getArtifactPrefix, matching the artifactPrefix value the pom templates receive.
 */
package com.ai.abc.studio.util;

import com.ai.abc.studio.model.CommandServiceDefinition;
import com.ai.abc.studio.model.ComponentDefinition;
import com.ai.abc.studio.model.ComponnetPage;
import com.ai.abc.studio.model.EntityAttributeDefinition;
import com.ai.abc.studio.model.EntityDefinition;
import com.ai.abc.studio.model.QueryServiceDefinition;
import com.ai.abc.studio.model.WebAppDefinition;
import com.ai.abc.studio.service.ComponentQueryService;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.springframework.util.StringUtils;

public class ComponentVmUtil {
	/**
	 * Context keys under which templates look up their inputs, e.g. $component or $artifactPrefix;
	 * renaming a value here breaks every template that uses the old name.
	 */
	private static final String COMPONENT_NAME="component";
	private static final String ARTIFACT_PREFIX_NAME="artifactPrefix";
	private static final String ENTITY_NAME="entity";
	private static final String STRING_UTILS_NAME="StringUtils";
	private static final String ENTITY_UTIL_NAME="EntityUtil";
	/**
	 * Folder segments carry slashes on both ends, so they join the component path and the file
	 * name without extra separators.
	 */
	private static final String SERVICE_PATH="/service/";
	private static final String API_PATH="/api/";
	/**
	 * These two have package access rather than private, so other classes in this package can
	 * build the same rest folder names.
	 */
	static final String REST_PATH="/rest/";
	static final String REST_PROXY_PATH = "/rest/proxy/";
	
	/**
	 * Only static builders exist, so instances are not needed.
	 */
	private ComponentVmUtil(){
		
	}
	/**
	 * The folder and artifact prefix for all module files: the component's simple name goes
	 * through CamelCaseStringUtil.camelCase2Kebab and the result is lower-cased, so the prefix is
	 * lower case whatever that conversion returns. A null component fails here with a
	 * NullPointerException.
	 */
	public static String getArtifactPrefix(ComponentDefinition component){
		String simpleName = component.getSimpleName();
		simpleName=CamelCaseStringUtil.camelCase2Kebab(simpleName).toLowerCase();
		return simpleName;
	}
	/**
	 * The root pom is written as a bare pom.xml with no module folder; StringUtils is passed as a
	 * class object so the template can call its static helpers.
	 */
	public static MemoryFile createMainPom(ComponentDefinition component) throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put(STRING_UTILS_NAME, StringUtils.class);
		context.put(ARTIFACT_PREFIX_NAME, getArtifactPrefix(component));
		String fileName = "pom.xml";
		String templateFile="projecttemplete/component.pom.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * With prefix "p" the model pom lands at p-model/pom.xml; this context carries only the
	 * component and prefix, so the template gets no helper classes.
	 */
	public static MemoryFile createModelPom(ComponentDefinition component)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);
		String fileName = artifactPrefix+"-model/pom.xml";
		String templateFile="projecttemplete/model.pom.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * Same pattern for the rest-proxy module: prefix "p" gives p-rest-proxy/pom.xml.
	 */
	public static MemoryFile createRestProxyPom(ComponentDefinition component)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);
		String fileName = artifactPrefix+"-rest-proxy/pom.xml";
		String templateFile="projecttemplete/rest-proxy.pom.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	
	/**
	 * The service pom also receives CamelCaseStringUtil, so the template can convert names itself;
	 * output goes to prefix-service/pom.xml.
	 */
	public static MemoryFile createServicePom(ComponentDefinition component)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put(STRING_UTILS_NAME, StringUtils.class);
		context.put("CamelCaseStringUtil",CamelCaseStringUtil.class);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);
		String fileName = artifactPrefix+"-service/pom.xml";
		String templateFile="projecttemplete/service.pom.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * Same context as the service pom, written to prefix-api/pom.xml.
	 */
	public static MemoryFile createApiPom(ComponentDefinition component)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put(STRING_UTILS_NAME, StringUtils.class);
		context.put("CamelCaseStringUtil",CamelCaseStringUtil.class);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);
		String fileName = artifactPrefix+"-api/pom.xml";
		String templateFile="projecttemplete/api.pom.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	/**
	 * Same context as the service pom, written to prefix-rest/pom.xml.
	 */
	public static MemoryFile createRestPom(ComponentDefinition component)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put(STRING_UTILS_NAME, StringUtils.class);
		context.put("CamelCaseStringUtil",CamelCaseStringUtil.class);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);
		String fileName = artifactPrefix+"-rest/pom.xml";
		String templateFile="projecttemplete/rest.pom.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * One entity class per call: the path joins the model module's source root, the component path
	 * from EntityUtil.getComponentPathName, a model folder and the entity's simple name, so an
	 * entity "Order" becomes .../model/Order.java.
	 */
	public static MemoryFile createModelCode(ComponentDefinition component,EntityDefinition entity)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put(ENTITY_NAME, entity);
		context.put(STRING_UTILS_NAME, StringUtils.class);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);	
		
		String fileName = artifactPrefix+"-model/src/main/java/"+EntityUtil.getComponentPathName(component)+"/model/"+entity.getSimpleName()+".java";
		String templateFile="sourcetemplete/entity.java.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * Written beside the entity class in the model folder, named entity simple name plus
	 * CharSpecEnum, e.g. OrderCharSpecEnum.java, from the CharEnum template.
	 */
	public static MemoryFile createEnumCode(ComponentDefinition component,EntityDefinition entity)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put(ENTITY_NAME, entity);
		context.put(STRING_UTILS_NAME, StringUtils.class);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);	
		String fileName = artifactPrefix+"-model/src/main/java/"+EntityUtil.getComponentPathName(component)+"/model/"+entity.getSimpleName()+"CharSpecEnum.java";
		String templateFile="sourcetemplete/CharEnum.java.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * The repository for a root entity goes into the service module under service/repository,
	 * named entity simple name plus Repository.
	 */
	public static MemoryFile createRepositoryCode(ComponentDefinition component,EntityDefinition rootEntity)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put(ENTITY_NAME, rootEntity);
		context.put(STRING_UTILS_NAME, StringUtils.class);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);	
		
		String fileName = artifactPrefix+"-service/src/main/java/"+EntityUtil.getComponentPathName(component)+"/service/repository/"+rootEntity.getSimpleName()+"Repository.java";
		String templateFile="sourcetemplete/repository.java.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * Generates an entity's service class in the service module and tells the template which
	 * service class, if any, to extend.
	 */
	public static MemoryFile createServiceCode(ComponentDefinition component,EntityDefinition entity)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put(ENTITY_NAME, entity);
		context.put(STRING_UTILS_NAME, StringUtils.class);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);	
		String parentEntityName = entity.getParentEntityName();
		
		// extendsName stays null unless a non-empty parent entity name is set; null is the value
		// the template gets for an entity without a parent.
		String extendsName=null;
		if(null!=parentEntityName&&!parentEntityName.isEmpty()){
			// Taking lastIndexOf plus one drops the package: for "a.b.Order" idx is 4 and the
			// result is "OrderService"; a name without a dot gives -1 + 1 = 0 and keeps the whole
			// name.
			int idx = parentEntityName.lastIndexOf(".")+1;
			extendsName = parentEntityName.substring(idx)+"Service";
		}
		context.put("extendsName", extendsName);
		
		String serviceSimpleName = "Service.java";
		// Prefix "p" and entity "Order" give p-service/src/main/java/<component
		// path>/service/OrderService.java.
		String fileName = artifactPrefix+"-service/src/main/java/"+EntityUtil.getComponentPathName(component)+SERVICE_PATH+entity.getSimpleName()+serviceSimpleName;
		String templateFile="sourcetemplete/service.java.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * Generates an entity's interface in the api module; both the parent and the file carry an "I"
	 * prefix.
	 */
	public static MemoryFile createApiCode(ComponentDefinition component,EntityDefinition entity)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put(ENTITY_NAME, entity);
		context.put(STRING_UTILS_NAME, StringUtils.class);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);	
		String parentEntityName = entity.getParentEntityName();
		
		String extendsName=null;
		if(null!=parentEntityName&&!parentEntityName.isEmpty()){
			int idx = parentEntityName.lastIndexOf(".")+1;
			// For parent "a.b.Order" this gives "IOrder", the parent's interface name, while the
			// service variant above appends "Service" instead.
			extendsName = "I"+parentEntityName.substring(idx);
		}
		context.put("extendsName", extendsName);
		
		String serviceSimpleName = ".java";
		// Entity "Order" becomes .../api/IOrder.java in the api module; the path pieces are split
		// over three lines but form one string.
		String fileName = artifactPrefix + "-api/src/main/java/"
				+ EntityUtil.getComponentPathName(component) + API_PATH+"I" + 
				entity.getSimpleName() + serviceSimpleName;
		String templateFile="sourcetemplete/api.java.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}

	/**
	 * One controller per component rather than per entity: the template gets both entity lists and
	 * the file is named after the component, e.g. component "Order" gives
	 * .../rest/OrderController.java.
	 */
	public static MemoryFile createRestCode(ComponentDefinition component,List<EntityDefinition> queryServiceList,List<EntityDefinition> commandServiceList)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put(STRING_UTILS_NAME, StringUtils.class);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);	
		
		context.put("queryServiceList", queryServiceList);
		context.put("commandServiceList", commandServiceList);
		
		String restSimpleName = "Controller.java";
		String fileName = artifactPrefix+"-rest/src/main/java/"+EntityUtil.getComponentPathName(component)+REST_PATH+component.getSimpleName()+restSimpleName;
		String templateFile="sourcetemplete/controller.java.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * Builds the rest-proxy configuration class from the same two lists as the controller, named
	 * component simple name plus RestConfiguration under the rest/proxy folder.
	 */
	public static MemoryFile createRestConfigrationCode(ComponentDefinition component,List<EntityDefinition> queryServiceList,List<EntityDefinition> commandServiceList)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put(STRING_UTILS_NAME, StringUtils.class);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);	
		
		context.put("queryServiceList", queryServiceList);
		context.put("commandServiceList", commandServiceList);
		
		String restSimpleName = "RestConfiguration.java";
		String fileName = artifactPrefix+"-rest-proxy/src/main/java/"+EntityUtil.getComponentPathName(component)+REST_PROXY_PATH+component.getSimpleName()+restSimpleName;
		String templateFile="sourcetemplete/configration.java.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * The entity and command list reach only the template; the file name is built from the
	 * component's simple name plus RestProxy, not from the entity.
	 */
	public static MemoryFile createRestProxyCode(ComponentDefinition component, EntityDefinition entity,List<EntityDefinition> commandServiceList)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put(STRING_UTILS_NAME, StringUtils.class);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);
		context.put(ENTITY_NAME, entity);	
		
		context.put("commandServiceList", commandServiceList);
		
		String restSimpleName = "RestProxy.java";
		String fileName = artifactPrefix+"-rest-proxy/src/main/java/"+EntityUtil.getComponentPathName(component)+REST_PROXY_PATH+component.getSimpleName()+restSimpleName;
		String templateFile="sourcetemplete/restProxy.java.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * Query services sit beside the command services in the service folder, named entity simple
	 * name plus QueryService.
	 */
	public static MemoryFile createQueryServiceCode(ComponentDefinition component, EntityDefinition entity)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put(ENTITY_NAME, entity);
		context.put(STRING_UTILS_NAME, StringUtils.class);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);	
		
		String serviceSimpleName = "QueryService.java";
		String fileName = artifactPrefix+"-service/src/main/java/"+EntityUtil.getComponentPathName(component)+SERVICE_PATH+entity.getSimpleName()+serviceSimpleName;
		String templateFile="sourcetemplete/queryService.java.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * Entity "Order" gives .../api/IOrderQuery.java, the query counterpart of the interface from
	 * createApiCode.
	 */
	public static MemoryFile createQueryApiCode(ComponentDefinition component, EntityDefinition entity)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put(ENTITY_NAME, entity);
		context.put(STRING_UTILS_NAME, StringUtils.class);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);	
		
		String serviceSimpleName = "Query.java";
		String fileName = artifactPrefix + "-api/src/main/java/"
				+ EntityUtil.getComponentPathName(component) + API_PATH+"I" + 
				entity.getSimpleName() + serviceSimpleName;
		String templateFile="sourcetemplete/queryApi.java.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * Named per entity, e.g. OrderQueryRestProxy.java, under the rest/proxy folder of the
	 * rest-proxy module.
	 */
	public static MemoryFile createQueryRestProxyCode(ComponentDefinition component, EntityDefinition entity)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put(ENTITY_NAME, entity);
		context.put(STRING_UTILS_NAME, StringUtils.class);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);	
		
		String serviceSimpleName = "QueryRestProxy.java";
		String fileName = artifactPrefix+"-rest-proxy/src/main/java/"+EntityUtil.getComponentPathName(component)+REST_PROXY_PATH+entity.getSimpleName()+serviceSimpleName;
		String templateFile="sourcetemplete/queryRestProxy.java.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * The service module's application class; unlike the other sources its path uses the fixed
	 * package folder com/ai and ignores the component path.
	 */
	public static MemoryFile createAppCode(ComponentDefinition component,EntityDefinition rootEntity)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put(ENTITY_NAME, rootEntity);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		context.put(STRING_UTILS_NAME, StringUtils.class);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);	
		// appName lets the shared app template name the class; here it is just the root entity
		// name, matching the OrderApp.java file name for entity "Order".
		context.put("appName", rootEntity.getSimpleName());

		String fileName = artifactPrefix + "-service/src/main/java/com/ai/"+rootEntity.getSimpleName()+"App.java";
		String templateFile = "sourcetemplete/app.java.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * Reuses the app template with appName set to entity name plus "Rest", so entity "Order"
	 * yields OrderRestApp.java in the rest module under com/ai.
	 */
	public static MemoryFile createRestAppCode(ComponentDefinition component,EntityDefinition rootEntity)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put(ENTITY_NAME, rootEntity);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		context.put(STRING_UTILS_NAME, StringUtils.class);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);	
		context.put("appName", rootEntity.getSimpleName()+"Rest");
		
		String fileName = artifactPrefix + "-rest/src/main/java/com/ai/"+ rootEntity.getSimpleName() + "RestApp.java";
		String templateFile = "sourcetemplete/app.java.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	
	/**
	 * Vue page for turning an offer into an order item; it needs the order, offer and product-spec
	 * components together, and its path is fixed, so each call produces the same file name.
	 */
	public static MemoryFile createOfferToOrderItemPage(WebAppDefinition webApp,ComponentDefinition orderComponent,ComponentDefinition offerComponent,ComponentDefinition productSpecComponent)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put("orderComponent", orderComponent);
		context.put("offerComponent", offerComponent);
		context.put("productSpecComponent", productSpecComponent);
		context.put("webAppDefinition", webApp);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		context.put(STRING_UTILS_NAME, StringUtils.class);

		String fileName = "src/components/createOrderItemDetail.vue";
		String templateFile = "vuetemplate/createOrderItemDetail.vue.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * One Vue form per command, named by the command's name as given, e.g. a command named
	 * "createOrder" gives src/components/createOrder.vue; entityNameIncludeParent and the
	 * attribute list go to the template unchanged.
	 */
	public static MemoryFile createCommandPages(WebAppDefinition webApp,ComponentDefinition component,EntityDefinition entity,List<String> entityNameIncludeParent,CommandServiceDefinition command,List<EntityAttributeDefinition> attributes)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put("command",command);
		context.put("entity",entity);
		context.put("entityNameIncludeParent",entityNameIncludeParent);
		context.put("webAppDefinition", webApp);
		context.put("attributes", attributes);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		context.put(STRING_UTILS_NAME, StringUtils.class);
		

		String fileName = "src/components/"+command.getName()+".vue";
		String templateFile = "vuetemplate/commandFormEditor.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * Generates a query page whose file name is the query name cut at its parameter list.
	 */
	public static MemoryFile createQueryPages(WebAppDefinition webApp,ComponentDefinition component,QueryServiceDefinition queryService,EntityDefinition mainEntity,List<EntityAttributeDefinition> attributes)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put("queryService",queryService);
		context.put("webAppDefinition", webApp);
		context.put("attributes", attributes);
		context.put("mainEntity", mainEntity);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		context.put(STRING_UTILS_NAME, StringUtils.class);

		// The service name must contain "(": "findByName(String name)" gives idx 10 and queryName
		// "findByName"; without a parenthesis indexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException.
		int idx = queryService.getName().indexOf("(");
		String queryName = queryService.getName().substring(0, idx);
		String fileName = "src/components/"+ queryName + ".vue";
		String templateFile = "vuetemplate/queryEditor.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * Same context and name rule as createQueryPages, but the file gets a Modal suffix, e.g.
	 * findByNameModal.vue, and a different template.
	 */
	public static MemoryFile createQueryModalPage(WebAppDefinition webApp,ComponentDefinition component,QueryServiceDefinition queryService,EntityDefinition mainEntity,List<EntityAttributeDefinition> attributes)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put("queryService",queryService);
		context.put("webAppDefinition", webApp);
		context.put("attributes", attributes);
		context.put("mainEntity", mainEntity);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		context.put(STRING_UTILS_NAME, StringUtils.class);

		int idx = queryService.getName().indexOf("(");
		String queryName = queryService.getName().substring(0, idx);
		String fileName = "src/components/"+ queryName + "Modal.vue";
		String templateFile = "vuetemplate/queryModal.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	
	/**
	 * Needs only the component and the main entity; the file name is the entity's simple name plus
	 * InnerQueryModal.vue.
	 */
	public static MemoryFile createInnerQueryModalPage(ComponentDefinition component,EntityDefinition mainEntity)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put("mainEntity", mainEntity);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		context.put(STRING_UTILS_NAME, StringUtils.class);

		String fileName = "src/components/"+ mainEntity.getSimpleName() + "InnerQueryModal.vue";
		String templateFile = "vuetemplate/innerQueryModal.vue.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}

	/**
	 * Detail page per entity, e.g. OrderDetail.vue, rendered with the web app, component and
	 * attribute list.
	 */
	public static MemoryFile createEntityDetailPage(WebAppDefinition webApp,ComponentDefinition component, EntityDefinition entity,List<EntityAttributeDefinition> attributes)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put("webAppDefinition", webApp);
		context.put(COMPONENT_NAME, component);
		context.put(ENTITY_NAME, entity);
		context.put("attributes", attributes);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		context.put(STRING_UTILS_NAME, StringUtils.class);

		String fileName = "src/components/"+entity.getSimpleName()+"Detail.vue";
		String templateFile = "vuetemplate/entityDetail.vm";
		return VelocityUtil.buildFromVM(fileName, context, templateFile);
	}
	
	/**
	 * The ComponentQueryService itself is put into the context, so the template can call it while
	 * rendering; this is also why the method declares Exception rather than IOException.
	 */
	public static MemoryFile createMemberDetailPage(ComponentDefinition component,List<String> entityNameIncludeParent, ComponentQueryService componentQueryService,
			EntityDefinition entity) throws Exception {
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put(ENTITY_NAME, entity);
		context.put("entityNameIncludeParent",entityNameIncludeParent);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		context.put("componentQueryService", componentQueryService);
		context.put(STRING_UTILS_NAME, StringUtils.class);
		
		

		String fileName = "src/components/"+entity.getSimpleName()+"MemberDetail.vue";
		String templateFile = "vuetemplate/memberEntityDetail.vue.vm";
		return VelocityUtil.buildFromVM(fileName, context, templateFile);
	}
	
	/**
	 * Service-module test class under src/test/java, reusing the service folder and named after
	 * the root entity, e.g. OrderTest.java; the root entity is exposed as rootEntity, not as
	 * entity.
	 */
	public static MemoryFile createTestCode(ComponentDefinition component,EntityDefinition rootEntity,List<EntityDefinition> entities)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put("rootEntity", rootEntity);
		context.put("entities", entities);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		context.put(STRING_UTILS_NAME, StringUtils.class);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);	
		
		String fileName = artifactPrefix+"-service/src/test/java/"+EntityUtil.getComponentPathName(component)+SERVICE_PATH+rootEntity.getSimpleName()+"Test.java";
		String templateFile="sourcetemplete/test.java.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * Rest-module test class named component simple name plus RestTest; its folder is built with
	 * SERVICE_PATH, so it lands under .../service/ inside the rest module's test sources.
	 */
	public static MemoryFile createRestTestCode(ComponentDefinition component,List<EntityDefinition> entities)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		context.put("entities", entities);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		context.put(STRING_UTILS_NAME, StringUtils.class);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);	
		
		String fileName = artifactPrefix+"-rest/src/test/java/"+EntityUtil.getComponentPathName(component)+SERVICE_PATH+component.getSimpleName()+"RestTest.java";
		String templateFile="sourcetemplete/testRest.java.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * The properties template sees only the root entity and the prefix, not the component; the
	 * output goes to the service module's resources folder.
	 */
	public static MemoryFile createApplicationFile(ComponentDefinition component,EntityDefinition rootEntity)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(ENTITY_NAME, rootEntity);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);	
		
		String fileName = artifactPrefix + "-service/src/main/resources/application.properties";
		String templateFile = "sourcetemplete/application.properties.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * Same template and context as createApplicationFile, written to the rest module's resources
	 * instead, so both modules get properties from identical inputs.
	 */
	public static MemoryFile createRestApplicationFile(ComponentDefinition component,EntityDefinition rootEntity)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(ENTITY_NAME, rootEntity);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);	
		
		String fileName = artifactPrefix + "-rest/src/main/resources/application.properties";
		String templateFile = "sourcetemplete/application.properties.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * Cache configuration for the service module's resources, rendered with only the component and
	 * prefix.
	 */
	public static MemoryFile createEhcacheFile(ComponentDefinition component )throws IOException{
		VelocityContext context = new VelocityContext();
		context.put(COMPONENT_NAME, component);
		String artifactPrefix = getArtifactPrefix(component);
		context.put(ARTIFACT_PREFIX_NAME, artifactPrefix);	

		String fileName = artifactPrefix + "-service/src/main/resources/ehcache.xml";
		String templateFile = "sourcetemplete/ehcache.xml.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	//web application
	public static MemoryFile createWebAppPom(WebAppDefinition webApp) throws IOException{
		// The web app's pom.xml is written as a bare relative name with no module folder; only the
		// web app definition and CamelCaseStringUtil are available to its template.
		VelocityContext context = new VelocityContext();
		context.put("webAppDefinition", webApp);
		context.put("CamelCaseStringUtil",CamelCaseStringUtil.class);

		String fileName = "pom.xml";
		String templateFile="webapptemplate/app.pom.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * Web-app properties go to src/main/resources with only the web app definition in the context.
	 */
	public static MemoryFile createWebAppApplicationFile(WebAppDefinition webApp)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put("webAppDefinition", webApp);

		
		String fileName = "src/main/resources/application.properties";
		String templateFile = "webapptemplate/application.properties.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * Java counterpart of createOfferToOrderItemPage: takes the same three components and adds
	 * only EntityUtil, so this template gets no StringUtils.
	 */
	public static MemoryFile createOfferToOrderItemFile(WebAppDefinition webApp,ComponentDefinition orderComponent,ComponentDefinition offerComponent,ComponentDefinition productSpecComponent)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put("webAppDefinition", webApp);
		context.put("orderComponent", orderComponent);
		context.put("offerComponent", offerComponent);
		context.put("productSpecComponent", productSpecComponent);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		
		// The class sits in the package of the web app's controllers, the group id plus the
		// lower-cased app name, so "com.x" and "Shop" give src/main/java/com/x/shop/OfferToOrderItem.java.
		String packageName = webApp.getGroupId()+"."+webApp.getName().toLowerCase();
		packageName = StringUtils.replace(packageName, ".", "/");
		String fileName = "src/main/java/"+packageName+"/OfferToOrderItem.java";
		String templateFile = "webapptemplate/offerToOrderItem.java.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	
	/**
	 * Generates a web-app controller per component, in the same package folder as
	 * OfferToOrderItem.
	 */
	public static MemoryFile createWebAppController(WebAppDefinition webApp,ComponentDefinition component,List<EntityDefinition> queryServiceList,List<EntityDefinition> commandServiceList
			)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put("webAppDefinition", webApp);
		context.put(COMPONENT_NAME, component);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		context.put(STRING_UTILS_NAME, StringUtils.class);
		
		context.put("queryServiceList", queryServiceList);
		context.put("commandServiceList", commandServiceList);
		
		// Group "com.x", app "Shop" and component "Order" give
		// src/main/java/com/x/shop/OrderController.java; Spring's StringUtils.replace swaps every
		// dot, not just the first.
		String packageName = webApp.getGroupId()+"."+webApp.getName().toLowerCase();
		packageName = StringUtils.replace(packageName, ".", "/");
		String fileName = "src/main/java/"+packageName+"/"+component.getSimpleName()+ "Controller.java";
		String templateFile = "webapptemplate/controller.java.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * The main class sits one level above the controllers: its package is the group id alone,
	 * without the lower-cased app name.
	 */
	public static MemoryFile createWebAppMainCode(WebAppDefinition webApp)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put("webAppDefinition", webApp);
		
		// Group "com.x" and app "Shop" give src/main/java/com/x/ShopApp.java; the app name keeps
		// its case here, unlike in the controller package.
		String packageName = webApp.getGroupId();
		String simpleName = webApp.getName();
		packageName = StringUtils.replace(packageName, ".", "/");
		String fileName = "src/main/java/"+packageName+"/"+simpleName+"App.java";
		String templateFile = "webapptemplate/app.java.vm";
		return VelocityUtil.buildFromVM(fileName, context,templateFile);
	}
	
	/**
	 * The navigation bar receives the map from each key to its list of ComponnetPage entries and
	 * the helper classes, and is written to a fixed path.
	 */
	public static MemoryFile createNavBar(WebAppDefinition webApp,Map<String,List<ComponnetPage>> componentPageMap)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put("webAppDefinition", webApp);
		context.put("componentPageMap", componentPageMap);
		context.put(ENTITY_UTIL_NAME, EntityUtil.class);
		context.put(STRING_UTILS_NAME, StringUtils.class);

		String fileName = "src/components/Navbar.vue";
		String templateFile = "vuetemplate/Navbar.vue.vm";
		return VelocityUtil.buildFromVM(fileName, context, templateFile);
	}
	
	/**
	 * The router file gets the same page map as the navigation bar but no helper classes, so its
	 * template must work from the map alone.
	 */
	public static MemoryFile createIndexJs(WebAppDefinition webApp,Map<String,List<ComponnetPage>> componentPageMap)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put("webAppDefinition", webApp);
		context.put("componentPageMap", componentPageMap);

		String fileName = "src/router/index.js";
		String templateFile = "vuetemplate/src/router/index.js.vm";
		return VelocityUtil.buildFromVM(fileName, context, templateFile);
	}
	
	/**
	 * Front-end configuration rendered from the web app definition alone into config/config.js.
	 */
	public static MemoryFile createConfigJs(WebAppDefinition webApp)throws IOException{
		VelocityContext context = new VelocityContext();
		context.put("webAppDefinition", webApp);

		String fileName = "config/config.js";
		String templateFile = "vuetemplate/config/config.js.vm";
		return VelocityUtil.buildFromVM(fileName, context, templateFile);
	}
}
