/*
 * Runs each ComponentVmUtil generator on the sample components from Example. For each file it
 * checks the relative path it is written to and one telling fragment of its content. Every test
 * reads the same static definitions, so a generator that changed them could make results depend on
 * test order. Offer is the root, with name and price. BundleOffer, its child, adds discount.
 */
package com.ai.abc.studio;

import static com.ai.abc.studio.Example.OFFER;
import static com.ai.abc.studio.Example.ORDER;
import static com.ai.abc.studio.Example.PRODUCT_SPEC;
import static com.ai.abc.studio.Example.SHOP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ai.abc.studio.model.EntityDefinition;
import com.ai.abc.studio.model.QueryServiceDefinition;
import com.ai.abc.studio.util.ComponentVmUtil;
import com.ai.abc.studio.util.EntityUtil;
import com.ai.abc.studio.util.MemoryFile;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ComponentVmUtilTest {
	/**
	 * Offer has no parent. BUNDLE_OFFER is the second entity, and its parent name
	 * com.ai.offer.model.Offer ends with ".Offer".
	 */
	private static final EntityDefinition OFFER_ENTITY = OFFER.getRootEntity();
	private static final EntityDefinition BUNDLE_OFFER = OFFER.getEntities().get(1);
	private static final List<EntityDefinition> OFFER_ENTITIES = OFFER.getEntities();

	// Checks the file's path and returns its content.
	private static String content(String fileName, MemoryFile file){
		// The path is asserted first, so a file written to the wrong folder fails even when its
		// text is right.
		assertEquals(fileName, file.getFileName());
		return file.getContent();
	}

	@Test
	public void artifactPrefixIsLowerCaseKebab() {
		// The expected prefix is the simple name PartyRole split at its inner capital and
		// lower-cased. The package and entity play no part in it.
		assertEquals("party-role", ComponentVmUtil.getArtifactPrefix(Example.component("com.ai.party", "PartyRole", OFFER_ENTITY)));
	}

	@Test
	public void componentPomsNameEveryModule() throws Exception {
		// The base package com.ai.product.spec becomes the group id, and the prefix product-spec
		// names the modules.
		String main = content("pom.xml", ComponentVmUtil.createMainPom(PRODUCT_SPEC));
		assertTrue(main.contains("<groupId>com.ai.product.spec</groupId>") && main.contains("<module>product-spec-rest-proxy</module>"));
		String service = content("product-spec-service/pom.xml", ComponentVmUtil.createServicePom(PRODUCT_SPEC));
		assertTrue(service.contains("<artifactId>product-spec-api</artifactId>") && service.contains("<classifier>jakarta</classifier>"));
	}

	@Test
	public void modelHoldsIdAtTheTopOfTheHierarchy() throws Exception {
		// The child extends its parent by the qualified name from parentEntityName, and no @Id
		// appears in it. Only the top entity, Offer, starts its body with @Id.
		String bundleOffer = content("offer-model/src/main/java/com/ai/offer/model/BundleOffer.java", ComponentVmUtil.createModelCode(OFFER, BUNDLE_OFFER));
		assertTrue(bundleOffer.contains("public class BundleOffer extends com.ai.offer.model.Offer {"));
		assertFalse(bundleOffer.contains("@Id"));
		assertTrue(ComponentVmUtil.createModelCode(OFFER, OFFER_ENTITY).getContent().contains("public class Offer {\n\t@Id"));
		// The enum is named from the entity plus CharSpecEnum and has one tab-indented constant
		// per attribute, in declared order.
		String charSpec = content("offer-model/src/main/java/com/ai/offer/model/OfferCharSpecEnum.java", ComponentVmUtil.createEnumCode(OFFER, OFFER_ENTITY));
		assertTrue(charSpec.contains("\tname,\n\tprice,\n"));
	}

	@Test
	public void apiExtendsTheParentsInterface() throws Exception {
		// The child interface extends IOffer, and its command takes and returns its own entity.
		assertTrue(content("offer-api/src/main/java/com/ai/offer/api/IBundleOffer.java", ComponentVmUtil.createApiCode(OFFER, BUNDLE_OFFER))
				.contains("public interface IBundleOffer extends IOffer {\n\tBundleOffer createBundleOffer(BundleOffer entity);"));
		assertTrue(ComponentVmUtil.createApiCode(OFFER, OFFER_ENTITY).getContent().contains("public interface IOffer {"));
		// Queries live in their own interface. The signature findByName(String name) becomes a
		// method that returns List<Offer>.
		assertTrue(content("offer-api/src/main/java/com/ai/offer/api/IOfferQuery.java", ComponentVmUtil.createQueryApiCode(OFFER, OFFER_ENTITY))
				.contains("List<Offer> findByName(String name);"));
	}

	@Test
	public void serviceExtendsTheParentsService() throws Exception {
		assertTrue(content("offer-service/src/main/java/com/ai/offer/service/BundleOfferService.java", ComponentVmUtil.createServiceCode(OFFER, BUNDLE_OFFER))
				.contains("public class BundleOfferService extends OfferService implements IBundleOffer {"));
		assertTrue(ComponentVmUtil.createServiceCode(OFFER, OFFER_ENTITY).getContent().contains("public class OfferService implements IOffer {"));
		// The app class goes one package above the base package, into com/ai, not com/ai/offer.
		assertTrue(content("offer-service/src/main/java/com/ai/OfferApp.java", ComponentVmUtil.createAppCode(OFFER, OFFER_ENTITY)).contains("public class OfferApp {"));
		// The query argument "a" is what EntityUtil.getSampleValue gives for String.
		assertTrue(content("offer-service/src/test/java/com/ai/offer/service/OfferTest.java", ComponentVmUtil.createTestCode(OFFER, OFFER_ENTITY, OFFER_ENTITIES))
				.contains("assertFalse(offerQueryService.findByName(\"a\").isEmpty());"));
	}

	@Test
	public void restServesCommandsAndQueries() throws Exception {
		// Both list arguments are OFFER's entities. Each command is served at /Entity/command and
		// forwarded to that entity's service bean.
		String controller = content("offer-rest/src/main/java/com/ai/offer/rest/OfferController.java", ComponentVmUtil.createRestCode(OFFER, OFFER_ENTITIES, OFFER_ENTITIES));
		assertTrue(controller.contains("@PostMapping(\"/BundleOffer/createBundleOffer\")\n\tpublic BundleOffer createBundleOffer(@RequestBody BundleOffer entity) {\n\t\treturn bundleOfferService.createBundleOffer(entity);"));
		assertTrue(controller.contains("findByName(@RequestParam(\"name\") String name) {\n\t\treturn offerQueryService.findByName(name);"));
		assertTrue(content("offer-rest/src/main/java/com/ai/OfferRestApp.java", ComponentVmUtil.createRestAppCode(OFFER, OFFER_ENTITY)).contains("public class OfferRestApp {"));
		// The rest test boots the class that createRestAppCode generates, OfferRestApp.
		assertTrue(ComponentVmUtil.createRestTestCode(OFFER, OFFER_ENTITIES).getContent().contains("@SpringBootTest(classes = OfferRestApp.class"));
	}

	@Test
	public void restProxiesCallTheRestService() throws Exception {
		String folder = "offer-rest-proxy/src/main/java/com/ai/offer/rest/proxy/";
		// One proxy implements the interfaces of every entity, IOffer and IBundleOffer.
		assertTrue(content(folder + "OfferRestProxy.java", ComponentVmUtil.createRestProxyCode(OFFER, OFFER_ENTITY, OFFER_ENTITIES))
				.contains("implements IOffer, IBundleOffer {"));
		// The proxy builds the same /Offer/findByName path the controller serves and passes name
		// as a query parameter.
		assertTrue(content(folder + "OfferQueryRestProxy.java", ComponentVmUtil.createQueryRestProxyCode(OFFER, OFFER_ENTITY))
				.contains("uri.path(\"/Offer/findByName\").queryParam(\"name\", name).build()"));
		// The rest address comes from a property named after the base package plus .rest.url, with
		// localhost:8080 as the default.
		assertTrue(content(folder + "OfferRestConfiguration.java", ComponentVmUtil.createRestConfigrationCode(OFFER, OFFER_ENTITIES, OFFER_ENTITIES))
				.contains("@Value(\"${com.ai.offer.rest.url:http://localhost:8080}\")"));
	}

	@Test
	public void webAppRelaysThroughTheProxies() throws Exception {
		// The web app pom depends on each component's rest proxy. product-spec is checked here.
		assertTrue(content("pom.xml", ComponentVmUtil.createWebAppPom(SHOP)).contains("<artifactId>product-spec-rest-proxy</artifactId>"));
		// PRODUCT_SPEC is last in SHOP's list, so its configuration class is expected just before
		// the closing brace.
		assertTrue(content("src/main/java/com/ai/shop/ShopApp.java", ComponentVmUtil.createWebAppMainCode(SHOP))
				.contains("com.ai.product.spec.rest.proxy.ProductSpecRestConfiguration.class})"));
		assertTrue(content("src/main/resources/application.properties", ComponentVmUtil.createWebAppApplicationFile(SHOP))
				.contains("com.ai.offer.rest.url=http://localhost:8080"));
		// Web app controllers go under com/ai/shop/shop and answer queries through the query rest
		// proxy.
		assertTrue(content("src/main/java/com/ai/shop/shop/OfferController.java", ComponentVmUtil.createWebAppController(SHOP, OFFER, OFFER_ENTITIES, OFFER_ENTITIES))
				.contains("return offerQueryRestProxy.findByName(name);"));
	}

	@Test
	public void offerToOrderItemSitsBesideTheControllers() throws Exception {
		assertTrue(content("src/main/java/com/ai/shop/shop/OfferToOrderItem.java", ComponentVmUtil.createOfferToOrderItemFile(SHOP, ORDER, OFFER, PRODUCT_SPEC))
				.startsWith("package com.ai.shop.shop;"));
		// The order-item page imports the query modals of OFFER and PRODUCT_SPEC and posts to the
		// order component's create route.
		String page = content("src/components/createOrderItemDetail.vue", ComponentVmUtil.createOfferToOrderItemPage(SHOP, ORDER, OFFER, PRODUCT_SPEC));
		assertTrue(page.contains("import findByNameModal from './findByNameModal.vue'") && page.contains("import findByCodeModal from './findByCodeModal.vue'"));
		assertTrue(page.contains("this.post('/OrderItem/createOrderItem', this.orderItem)"));
	}

	@Test
	public void pagesCallTheWebApp() throws Exception {
		// Names run from the entity up to its parents, nearest first, the same way Example.main
		// builds them.
		List<String> names = Arrays.asList("BundleOffer", "Offer");
		assertTrue(content("src/components/createBundleOffer.vue", ComponentVmUtil.createCommandPages(SHOP, OFFER, BUNDLE_OFFER, names, BUNDLE_OFFER.getCommands().get(0), OFFER_ENTITY.getAttributes()))
				.contains("fetch(config.url + '/BundleOffer/createBundleOffer'"));
		QueryServiceDefinition query = OFFER_ENTITY.getQueries().get(0);
		assertTrue(content("src/components/findByName.vue", ComponentVmUtil.createQueryPages(SHOP, OFFER, query, OFFER_ENTITY, OFFER_ENTITY.getAttributes()))
				.contains("<input v-model=\"parameters.name\"/>"));
		assertTrue(content("src/components/findByNameModal.vue", ComponentVmUtil.createQueryModalPage(SHOP, OFFER, query, OFFER_ENTITY, OFFER_ENTITY.getAttributes()))
				.contains("<findByName @select=\"row => $emit('select', row)\"/>"));
		assertTrue(content("src/components/OfferInnerQueryModal.vue", ComponentVmUtil.createInnerQueryModalPage(OFFER, OFFER_ENTITY)).contains("<td>{{ row.price }}</td>"));
		assertTrue(content("src/components/OfferDetail.vue", ComponentVmUtil.createEntityDetailPage(SHOP, OFFER, OFFER_ENTITY, OFFER_ENTITY.getAttributes()))
				.contains("<th>price</th><td>{{ entity.price }}</td>"));
		// Price belongs to Offer, not to BundleOffer. Offer is in names, and QUERY_SERVICE can
		// answer its attributes.
		String member = content("src/components/BundleOfferMemberDetail.vue", ComponentVmUtil.createMemberDetailPage(OFFER, names, Example.QUERY_SERVICE, BUNDLE_OFFER));
		assertTrue(member.contains("{{ entity.discount }}") && member.contains("{{ entity.price }}"));
	}

	@Test
	public void navigationLinksEveryPage() throws Exception {
		// The map goes from a component's simple name to its pages. Each page name is expected as
		// both a route path and an import of ../components/<name>.vue.
		Map<String,List<com.ai.abc.studio.model.ComponnetPage>> pages = Collections.singletonMap("Offer", Arrays.asList(Example.page("createOffer")));
		assertTrue(content("src/components/Navbar.vue", ComponentVmUtil.createNavBar(SHOP, pages)).contains("<router-link to=\"/createOffer\">createOffer</router-link>"));
		String router = content("src/router/index.js", ComponentVmUtil.createIndexJs(SHOP, pages));
		assertTrue(router.contains("import createOffer from '../components/createOffer.vue'") && router.contains("{ path: '/createOffer', component: createOffer },"));
		// The pages call the web app at port 8090, while the rest services default to 8080.
		assertTrue(content("config/config.js", ComponentVmUtil.createConfigJs(SHOP)).contains("url: 'http://localhost:8090'"));
	}

	@Test
	public void queryParametersComeFromTheSignature() {
		QueryServiceDefinition query = new QueryServiceDefinition();
		// The second parameter keeps its qualified type, because each comma-separated piece is
		// split on whitespace into type and name.
		query.setName("findByNameAndPrice(String name, java.math.BigDecimal price)");
		assertEquals("findByNameAndPrice", EntityUtil.getQueryName(query));
		assertEquals("java.math.BigDecimal", EntityUtil.getQueryParameters(query).get(1).getDataType());
		// An empty parameter list splits into one empty piece. That piece has one part, not two,
		// so it is skipped and the result is empty.
		query.setName("findAll()");
		assertTrue(EntityUtil.getQueryParameters(query).isEmpty());
	}
}
