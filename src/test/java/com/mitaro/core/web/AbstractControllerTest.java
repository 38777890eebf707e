/*
 * Tests AbstractController's request binding through an anonymous subclass: query parameters lose
 * their prefix and are converted by type, objects bind from prefix-qualified fields, and lists
 * bind by index.
 */
package com.mitaro.core.web;

import static org.junit.Assert.assertEquals;

import com.mitaro.example.entity.Product;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class AbstractControllerTest {

	/**
	 * This map drives conversion, turning status, sale and count into Integer, Boolean and Long; a
	 * name missing from it, such as name, stays a String.
	 */
	private final AbstractController controller = new AbstractController() {
		@Override
		protected Map<String, String> getQueryParameterType() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("status", "Integer");
			map.put("sale", "Boolean");
			map.put("count", "Long");
			return map;
		}
	};

	@Test
	public void queryParameterKeepsNonEmptyValuesConverted() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("queryParameter.status", "3");
		request.addParameter("queryParameter.sale", "true");
		request.addParameter("queryParameter.count", "7");
		request.addParameter("queryParameter.name", "abc");
		request.addParameter("queryParameter.price", "");
		request.addParameter("product.name", "x");
		Map<String, Object> map = controller.getQueryParameter(request);
		// The converted status is an Integer and so equals the boxed int 3, while the Long count
		// needs the 7L literal.
		assertEquals(3, map.get("status"));
		assertEquals(Boolean.TRUE, map.get("sale"));
		assertEquals("abc", map.get("name"));
		assertEquals(7L, map.get("count"));
		// There are four entries (status, sale, count and name): price is empty and dropped, and
		// product.name lacks the queryParameter. prefix.
		assertEquals(4, map.size());
	}

	@Test
	public void objectIsBoundFromPrefixedParameters() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("product.name", "book");
		request.addParameter("product.price", "2.5");
		request.addParameter("other.name", "x");
		// Without an explicit prefix, product.name binds and other.name is ignored; the string 2.5
		// becomes a Double.
		Product product = controller.getObject(Product.class, request);
		assertEquals("book", product.getName());
		assertEquals(Double.valueOf(2.5), product.getPrice());
		assertEquals("x", controller.getObject(Product.class, "other", request).getName());
	}

	@Test
	public void listIsBoundInIndexOrderWithoutGaps() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("items[2].name", "c");
		request.addParameter("items[0].name", "a");
		request.addParameter("items[0].status", "1");
		request.addParameter("tags[1]", "y");
		request.addParameter("tags[0]", "x");
		// Empty, negative and non-numeric indices are skipped, and pricetags is not taken as tags.
		request.addParameter("items[].name", "blank");
		request.addParameter("items[-2].name", "negative");
		request.addParameter("items[b].name", "letter");
		request.addParameter("pricetags[5]", "other");
		List<Product> items = controller.getList(Product.class, "items", request);
		// Indices 0 and 2 collapse into a two-element list, and the index 2 item lands at position
		// 1.
		assertEquals(2, items.size());
		assertEquals("a", items.get(0).getName());
		assertEquals(Integer.valueOf(1), items.get(0).getStatus());
		assertEquals("c", items.get(1).getName());
		// Plain String elements bind from tags[i] with no property suffix, sorted by index even
		// though they were added in reverse.
		assertEquals(Arrays.asList("x", "y"), controller.getList(String.class, "tags", request));
	}
}
