/*
 * Writes small JSP pages into the docBase and fetches each over HTTP to check the HTML produced by
 * the pager, table, row, column, tree, treeCallBack and treeFunc tags. The server starts once for
 * the class and stops after all tests, so every test shares it and renders its own page name.
 */
package com.mitaro.core.web.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Renders JSPs that use the tags through the jar's TLD in an embedded Tomcat on localhost.
 */
public class TagsTest {

	/**
	 * This header goes before every page: UTF-8 output, imports for the Page, Product and
	 * java.util types used in scriptlets, and the m prefix bound to the tag library URI.
	 */
	private static final String HEAD = "<%@ page contentType=\"text/html; charset=UTF-8\" import=\"java.util.*,com.mitaro.core.orm.entity.Page,com.mitaro.example.entity.Product\" %>"
			+ "<%@ taglib prefix=\"m\" uri=\"http://www.mitaro.com/tags\" %>";
	private static Tomcat tomcat;
	private static File docBase;

	@BeforeClass
	public static void start() throws Exception {
		File base = Files.createTempDirectory("tags").toFile();
		docBase = new File(base, "web");
		docBase.mkdirs();
		tomcat = new Tomcat();
		tomcat.setBaseDir(base.getPath());
		// Port 0 lets the operating system choose a free port; render reads the actual one back
		// from getLocalPort.
		tomcat.setPort(0);
		tomcat.getConnector().setProperty("address", "localhost");
		// An empty context path serves the written pages at the server root.
		tomcat.addWebapp("", docBase.getAbsolutePath());
		tomcat.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		tomcat.stop();
		tomcat.destroy();
	}

	private static String render(String name, String jsp) throws Exception {
		// The page is written before it is requested, and Tomcat compiles it on that first
		// request.
		Files.write(new File(docBase, name).toPath(), (HEAD + jsp).getBytes("UTF-8"));
		URL url = new URL("http://localhost:" + tomcat.getConnector().getLocalPort() + "/" + name);
		InputStream in = url.openStream();
		try {
			// The \A delimiter makes next return the whole response as one token; an empty
			// response would throw NoSuchElementException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}

	@Test
	public void pagerWritesLinksGoBoxAndTotals() throws Exception {
		// Page 2 of 25 rows at the default size of 10 gives 3 pages, so previous goes to 1, next
		// goes to 3, and the go box clamps to 3. The pager over the unset attribute renders
		// nothing, which shows as the empty brackets after the totals.
		String html = render("pager.jsp", "<% Page p = new Page(); p.setPageNo(2); p.setTotalCount(25); request.setAttribute(\"p\", p); %>"
				+ "[<m:pager page=\"${p}\" formName=\"f\"/>][<m:pager page=\"${none}\" formName=\"f\"/>]");
		assertTrue(html, html.contains("document.getElementById('page').value=1;form.submit();return false;\">上一页</a>"));
		assertTrue(html, html.contains("document.getElementById('page').value=3;form.submit();return false;\">下一页</a>"));
		assertTrue(html, html.contains("id=\"pageNum\" style=\"width:30px\" value=\"2\""));
		assertTrue(html, html.contains("if(num * 1 > 3) num = 3;"));
		assertTrue(html, html.contains("共25条记录/共3页][]"));
	}

	@Test
	public void tableWritesRowsHeadersAndFooter() throws Exception {
		String rows = " formId=\"f\"><m:row var=\"r\"><m:column title=\"名称\" propertyName=\"name\"/>"
				+ "<m:column title=\"操作\">edit ${r.id}</m:column></m:row></m:table>";
		// Here 45 rows at 20 per page gives (45+19)/20 = 3 pages, so from page 2 the first and
		// previous links point to 1, next and last point to 3, and the size select marks 20.
		String html = render("table.jsp", "<% Page p = new Page(); p.setPageNo(2); p.setPageSize(20); p.setTotalCount(45);"
				+ "Product a = new Product(); a.setId(\"k1\"); a.setName(\"<b>\"); Product b = new Product(); b.setId(\"k2\"); b.setName(\"x\");"
				+ "p.setResult(Arrays.asList(a, b)); request.setAttribute(\"p\", p); request.setAttribute(\"e\", new Page()); %>"
				+ "<m:table page=\"${p}\"" + rows + "|<m:table page=\"${e}\"" + rows);
		// The limit of -1 keeps trailing empty pieces, so the two tables stay at indices 0 and 1.
		String[] tables = html.split("\\|", -1);
		assertTrue(html, tables[0].contains("<thead class='ui-widget-header' ><tr><td>名称</td><td>操作</td></tr></thead>"));
		// The <b> name is output escaped, and the column body evaluates ${r.id} for each row.
		assertTrue(html, tables[0].contains("><tr><td>&lt;b&gt;</td><td>edit k1</td></tr><tr><td>x</td><td>edit k2</td></tr></tbody>"));
		String[] links = {"1;form.submit();return false;\">首页", "1;form.submit();return false;\">上一页",
				"3;form.submit();return false;\">下一页", "3;form.submit();return false;\">尾页"};
		int at = 0;
		for (String link : links) {
			at = tables[0].indexOf("document.getElementById('page').value=" + link, at);
			// Each link is searched for after the previous one, so the four must appear in that
			// order.
			assertTrue(link, at > 0);
		}
		assertTrue(html, tables[0].contains("<option value='10'>10</option><option value='20' selected>20</option>"));
		// A Page with no rows still renders one row of empty cells under the headers.
		assertTrue(html, tables[1].contains("<tr><td>名称</td><td>操作</td></tr></thead><tbody class='ui-widget-content' ><tr><td></td><td></td></tr></tbody>"));
	}

	@Test
	public void treeWritesScriptWithAndWithoutBody() throws Exception {
		// Three trees are rendered: one with callback and function bodies, one self-closing with
		// isSimpleData true, and one whose body is only whitespace.
		String html = render("tree.jsp", "<m:tree panelId=\"t1\" data=\"[{id:1,name:'a'}]\"><m:treeCallBack>onClick:f</m:treeCallBack>"
				+ "<m:treeFunc>function f(){}</m:treeFunc></m:tree>|<m:tree panelId=\"t2\" data=\"[]\" isSimpleData=\"true\"/>|<m:tree panelId=\"t3\" data=\"[]\"> </m:tree>");
		String[] trees = html.split("\\|", -1);
		assertTrue(html, trees[0].contains("var znodes = [{id:1,name:'a'}];"));
		// isSimpleData comes out false when the attribute is not set.
		assertTrue(html, trees[0].contains("{isSimpleData : false,treeNodeKey : 'id',") && trees[1].contains("{isSimpleData : true,"));
		assertTrue(html, trees[0].contains("edit_renameBtn : false,callback : {onClick:f}};function f(){}$(function(){ztree = $('#t1').zTree(settings,znodes);});</script><ul id='t1' class='tree'></ul>"));
		for (int i = 1; i < 3; i++) {
			String id = "t" + (i + 1);
			// Without callback children the settings end right after edit_renameBtn, and a
			// whitespace-only body renders the same as no body.
			assertTrue(html, trees[i].contains("edit_renameBtn : false};$(function(){ztree = $('#" + id + "').zTree(settings,znodes);});</script><ul id='" + id + "' class='tree'></ul>"));
		}
		// Each tree writes exactly one script element, so three trees give three.
		assertEquals(3, html.split("<script").length - 1);
	}
}
