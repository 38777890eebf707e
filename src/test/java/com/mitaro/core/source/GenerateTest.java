/*
 * Runs the source generator for the example entities into a temporary folder and checks the
 * written text, then compiles the generated Java with the system compiler against the test
 * classpath. It also checks that the dao key type follows the entity's superclass, that IdEntity
 * itself yields no files, and that writerSource throws IOException for Form.
 */
package com.mitaro.core.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mitaro.core.orm.entity.IdEntity;
import com.mitaro.example.entity.Category;
import com.mitaro.example.entity.Product;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GenerateTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(folder.getRoot(), path).toPath()), "UTF-8");
	}

	/**
	 * Each search starts where the previous part was found, so the parts must appear in the given
	 * order. Because the next search starts at the match, not after it, a repeated part can match
	 * the same spot.
	 */
	private static void assertInOrder(String text, String... parts) {
		int at = 0;
		for (String part : parts) {
			at = text.indexOf(part, at);
			assertTrue(part + " in " + text, at >= 0);
		}
	}

	@Test
	public void allWritesTheSevenFilesThatCompile() throws Exception {
		Generate.all(Product.class, folder.getRoot().getPath() + "\\");
		String dir = "src/com/mitaro/example/";
		// Only these five Java sources go to the compiler below; the two JSPs that make up the
		// seven files are checked as text only.
		String[] java = {dir + "dao/ProductDao.java", dir + "service/ProductService.java", dir + "service/impl/ProductServiceImpl.java",
				dir + "controller/ProductController.java", "test/com/mitaro/example/service/ProductServiceTest.java"};
		assertInOrder(read(java[0]), "package com.mitaro.example.dao;", "import com.mitaro.example.entity.Product;",
				"public Product get(String id)", "\" and name like :name\"", "values.put(\"name\", queryParameter.get(\"name\"))");
		assertInOrder(read(java[3]), "public class ProductController extends AbstractController", "\"product/listProduct\"",
				"\"product/editProduct\"", "getObject(Product.class, request)", "map.put(\"name\", \"String\");");
		String list = read("WebContent/WEB-INF/page/product/listProduct.jsp");
		assertInOrder(list, "name=\"queryParameter.name\"", "<m:table page=\"${page}\" formId=\"queryForm\">", "title=\"名称\" propertyName=\"name\"",
				"title=\"价格\" propertyName=\"price\"", "title=\"状态\" propertyName=\"status\"", "edit?id=${row.id}");
		// The id property, labelled 主键 on getId, must not appear as a list column or query field.
		assertTrue(list, !list.contains("主键"));
		// The select options follow Product's key order, 1 then 0, with the paired labels 上架 and
		// 下架.
		assertInOrder(read("WebContent/WEB-INF/page/product/editProduct.jsp"), "<input type=\"hidden\" name=\"product.id\" value=\"${product.id}\"/>",
				"<label>名称</label><input type=\"text\" name=\"product.name\"", "<label>价格</label>", "<select name=\"product.status\">",
				"<option value=\"1\"${product.status == '1' ? ' selected' : ''}>上架</option>", "<option value=\"0\"", ">下架</option>");

		List<String> args = new ArrayList<String>();
		args.add("-d");
		args.add(folder.newFolder("classes").getPath());
		args.add("-cp");
		args.add(System.getProperty("java.class.path"));
		for (String path : java) {
			args.add(new File(folder.getRoot(), path).getPath());
		}
		// run returns 0 only when compilation succeeds; the null arguments leave input and output
		// on the standard streams.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
	}

	@Test
	public void keyTypeFollowsTheSuperclass() throws Exception {
		// Category extends NIdEntity, so its generated get takes an Integer rather than a String.
		Generate.dao(Category.class, folder.getRoot().getPath());
		assertTrue(read("src/com/mitaro/example/dao/CategoryDao.java").contains("public Category get(Integer id)"));
		// Generating for IdEntity itself must write nothing into the fresh folder.
		Generate.all(IdEntity.class, folder.newFolder("none").getPath());
		assertEquals(0, new File(folder.getRoot(), "none").list().length);
		try {
			// The fail message expects no Form template to exist, so the empty catch is the
			// passing path.
			SourceUtil.writerSource(Product.class, "String", "Form", folder.getRoot().getPath());
			fail("没有模板也没有报错");
		} catch (IOException e) {
		}
	}
}
