/*
 * Command-line driver that turns one entity class into a DAO, service interface and
 * implementation, service test, controller, and list and edit JSP pages. Each public method picks
 * the key type from the entity's direct superclass and passes a kind name to generate. generate
 * normalises the path and delegates to SourceUtil.writerSource.
 */
package com.mitaro.core.source;

import com.mitaro.core.orm.entity.BaseEntity;
import com.mitaro.core.orm.entity.IdEntity;
import com.mitaro.core.orm.entity.NIdEntity;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Generate {

	protected static Logger logger = LoggerFactory.getLogger(Generate.class);
	/**
	 * Folder under the base path for Java sources. SourceUtil uses it for the DAO, service,
	 * implementation and controller only; tests and pages use fixed folders.
	 */
	public static String SOURCEROOTDIR = "src";
	/**
	 * Only a direct subclass of IdEntity (String key) or NIdEntity (Integer key) produces output.
	 * Any other superclass, including IntegerIdEntity or a deeper subclass, makes the call do
	 * nothing.
	 */
	public static void dao(Class<? extends BaseEntity> clazz, String basePath) {
		if (clazz.getSuperclass().equals(IdEntity.class)) {
			generate(clazz, "String", "Dao", basePath);
		} else if (clazz.getSuperclass().equals(NIdEntity.class)) {
			generate(clazz, "Integer", "Dao", basePath);
		}
	}

	public static void service(Class<? extends BaseEntity> clazz,
			String basePath) {
		if (clazz.getSuperclass().equals(IdEntity.class)) {
			generate(clazz, "String", "Service", basePath);
		} else if (clazz.getSuperclass().equals(NIdEntity.class)) {
			generate(clazz, "Integer", "Service", basePath);
		}
	}

	public static void serviceImpl(Class<? extends BaseEntity> clazz,
			String basePath) {
		if (clazz.getSuperclass().equals(IdEntity.class)) {
			generate(clazz, "String", "ServiceImpl", basePath);
		} else if (clazz.getSuperclass().equals(NIdEntity.class)) {
			generate(clazz, "Integer", "ServiceImpl", basePath);
		}
	}

	public static void test(Class<? extends BaseEntity> clazz, String basePath) {
		if (clazz.getSuperclass().equals(IdEntity.class)) {
			generate(clazz, "String", "ServiceTest", basePath);
		} else if (clazz.getSuperclass().equals(NIdEntity.class)) {
			generate(clazz, "Integer", "ServiceTest", basePath);
		}
	}

	public static void controller(Class<? extends BaseEntity> clazz,
			String basePath) {
		if (clazz.getSuperclass().equals(IdEntity.class)) {
			generate(clazz, "String", "Controller", basePath);
		} else if (clazz.getSuperclass().equals(NIdEntity.class)) {
			generate(clazz, "Integer", "Controller", basePath);
		}
	}

	public static void listPage(Class<? extends BaseEntity> clazz,
			String basePath) {
		if (clazz.getSuperclass().equals(IdEntity.class)) {
			generate(clazz, "String", "ListPage", basePath);
		} else if (clazz.getSuperclass().equals(NIdEntity.class)) {
			generate(clazz, "Integer", "ListPage", basePath);
		}
	}

	public static void editPage(Class<? extends BaseEntity> clazz,
			String basePath) {
		if (clazz.getSuperclass().equals(IdEntity.class)) {
			generate(clazz, "String", "EditPage", basePath);
		} else if (clazz.getSuperclass().equals(NIdEntity.class)) {
			generate(clazz, "Integer", "EditPage", basePath);
		}
	}

	/**
	 * generate throws on the first failure, which stops the remaining kinds. A missing controller
	 * template, for example, leaves the DAO, service and test files written but no pages.
	 */
	public static void all(Class<? extends BaseEntity> clazz, String basePath) {
		dao(clazz, basePath);
		service(clazz, basePath);
		serviceImpl(clazz, basePath);
		test(clazz, basePath);
		controller(clazz, basePath);
		listPage(clazz, basePath);
		editPage(clazz, basePath);
	}

	/**
	 * 
	 * @param clazz
	 * @param pkDataType
	 *            主键的数据类型：Integer String
	 * @param type
	 *            Dao Service ServiceImpl ServiceTest Controller ListPage
	 *            EditPage
	 * @param basePath
	 *            生成源文件的根目录
	 */
	private static void generate(Class<? extends BaseEntity> clazz,
			String pkDataType, String type, String basePath) {
		try {
			// Makes Windows paths such as C:\work match SourceUtil's trailing "/" check and join
			// with its "/"-separated subpaths.
			basePath = basePath.replace("\\", "/");
			SourceUtil.writerSource(clazz, pkDataType, type, basePath);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("生成" + type + "出错", e);
		}
	}
	

	/**
	 * args[0]：实体类的全名，args[1]：生成源文件的根目录
	 */
	public static void main(String[] args) throws IOException, ClassNotFoundException {
		// Needs both arguments. asSubclass throws ClassCastException when the named class does not
		// extend BaseEntity.
		String basePath = args[1];
		all(Class.forName(args[0]).asSubclass(BaseEntity.class), basePath);

	}
}
