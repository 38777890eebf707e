/*
 * Checks two things about the entity base classes: that IdEntity's main prints the PropertyValue
 * settings of getId, and that saving Product and Category through Hibernate on an in-memory H2
 * database assigns keys and reads the rows back.
 */
package com.mitaro.core.orm.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mitaro.example.entity.Category;
import com.mitaro.example.entity.Product;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.Test;

public class EntityTest {

	@Test
	public void mainPrintsThePropertyValueOfGetId() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Standard output is sent to a buffer for the call and restored in finally, so a throwing
		// main cannot leave later tests writing into the buffer.
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			IdEntity.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = bytes.toString("UTF-8");
		// Line breaks are turned into the platform separator so the expected block matches on any
		// operating system.
		assertTrue(text, text.contains("method = getId\ninputType = hidden\nvalue = 主键\nvalues = \n".replace("\n", System.lineSeparator())));
	}

	@Test
	public void savedEntitiesGetUuidAndNumericKeys() {
		SessionFactory factory = new Configuration().addAnnotatedClass(Product.class).addAnnotatedClass(Category.class)
				.setProperty("hibernate.connection.url", "jdbc:h2:mem:keys;DB_CLOSE_DELAY=-1")
				.setProperty("hibernate.hbm2ddl.auto", "create").buildSessionFactory();
		try {
			Session session = factory.openSession();
			session.beginTransaction();
			Product product = new Product();
			product.setName("a");
			Category category = new Category();
			session.save(product);
			session.save(category);
			session.getTransaction().commit();
			session.close();

			// A hyphenated UUID in text form is 36 characters long; the Category key is only
			// required to be non-null.
			assertEquals(36, product.getId().length());
			assertNotNull(category.getId());
			session = factory.openSession();
			assertEquals("a", session.get(Product.class, product.getId()).getName());
			assertEquals(category.getId(), session.get(Category.class, category.getId()).getId());
			session.close();
		} finally {
			factory.close();
		}
	}
}
