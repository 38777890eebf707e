/*
 * Builds a template model from an entity class by reflection and renders one FreeMarker template
 * into a file. getTemplateSource collects the annotated getters into a sorted list. writerSource
 * derives the output path from the kind name and the entity's parent package, then createFile
 * makes the directories and the file for the template to fill. Each call builds its own FreeMarker
 * configuration.
 */
package com.mitaro.core.source;

import com.mitaro.core.orm.entity.BaseEntity;
import com.mitaro.core.orm.entity.PropertyValue;

import freemarker.cache.ClassTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SourceUtil {

	public static final String tagTemplatePath = "/com/mitaro/core/source/template";
	private static String charset = "UTF-8";
	
	private static TemplateSource getTemplateSource(Class<? extends BaseEntity> clazz,String pkDataType) {
		TemplateSource source = new TemplateSource();
		// Generated code lives one package above the entity: com.a.b.entity.User yields package
		// com.a.b, class User and property user.
		source.setPackageName(parentPackage(clazz.getPackage().getName()));
		source.setClazzName(clazz.getSimpleName());
		source.setPropertyName(lowFirstChar(clazz.getSimpleName()));
		source.setPkDataType(pkDataType);
		List<TemplateEntity> list = new ArrayList<TemplateEntity>();
		// getMethods includes inherited public methods, so the annotated getId from IdEntity or
		// NIdEntity becomes a column too.
		for (Method method : clazz.getMethods()) {
			if (method.isAnnotationPresent(PropertyValue.class)) {
				PropertyValue annotation = method.getAnnotation(PropertyValue.class);
				TemplateEntity entity = new TemplateEntity();
				entity.setColumnCnName(annotation.label());
				// Drops the first three characters of the method name, so getUserName becomes
				// userName.
				String p = method.getName().substring(3, method.getName().length());
				entity.setColumnName(lowFirstChar(p));
				entity.setColumnType(annotation.inputType());
				entity.setSort(annotation.sort());
				entity.setSearch(annotation.search());
				String propertyType = method.getReturnType().getName();
				if (StringUtils.equals(propertyType, Boolean.class.getName())) {
					propertyType = "Boolean";
				} else if (StringUtils.equals(propertyType,Float.class.getName())) {
					propertyType = "Float";
				} else if (StringUtils.equals(propertyType,Double.class.getName())) {
					propertyType = "Double";
				} else if (StringUtils.equals(propertyType,Long.class.getName())) {
					propertyType = "Long";
				} else if (StringUtils.equals(propertyType,Integer.class.getName())) {
					propertyType = "Integer";
				}else if (StringUtils.equals(propertyType,Date.class.getName())) {
					propertyType = "Date";
				} else {
					propertyType = "String";
				}
				
				entity.setPropertyType(propertyType);
				String[] keys = annotation.key();
				String[] vals = annotation.values();
				// Skips empty keys, so the default single empty key adds nothing. key={"1","0"}
				// with values={"Yes","No"} maps 1 to Yes and 0 to No.
				for (int i = 0; i < keys.length; i++) {
					if (keys[i].isEmpty() || keys[i].length() <= 0) {
						continue;
					}else{
						entity.getColumnValue().put(keys[i], vals[i]);
					}
				}
				list.add(entity);
			}
		}
		
		// Sorts by ascending sort number. The sort is stable, so equal numbers keep the getMethods
		// order, which the JVM does not fix.
		Collections.sort(list, new Comparator<TemplateEntity>() {

			@Override
			public int compare(TemplateEntity arg0, TemplateEntity arg1) {
				return arg0.getSort()-arg1.getSort();
			}
		});
		source.setEntities(list);
		return source;
	}

	public static void writerSource(Class<? extends BaseEntity> clazz,String pkDataType, String templateType, String basePath) throws IOException {
		TemplateSource source = getTemplateSource(clazz, pkDataType);
		if(!StringUtils.equals(basePath.substring(basePath.length()-1, basePath.length()), "/"))
			basePath = basePath+"/";
		String subPath = parentPackage(clazz.getPackage().getName());
		subPath = subPath.replace(".", "/");
		// For basePath /work/proj and entity com.a.b.entity.User, Dao writes
		// /work/proj/src/com/a/b/dao/UserDao.java. ListPage writes
		// /work/proj/WebContent/WEB-INF/page/user/listUser.jsp. An unmatched kind leaves basePath
		// at the root directory, so opening it below fails.
		if (StringUtils.equals(templateType, "Dao")) {
			basePath += Generate.SOURCEROOTDIR + "/" + subPath + "/dao";
			basePath = createFile(basePath, source.getClazzName()+ templateType+".java");
		} else if (StringUtils.equals(templateType, "Service")) {
			basePath += Generate.SOURCEROOTDIR + "/" + subPath + "/service";
			basePath = createFile(basePath, source.getClazzName()+ templateType+ ".java");
		} else if (StringUtils.equals(templateType, "ServiceImpl")) {
			basePath += Generate.SOURCEROOTDIR + "/" + subPath	+ "/service/impl";
			basePath = createFile(basePath, source.getClazzName()+ templateType+ ".java");
		} else if (StringUtils.equals(templateType, "ServiceTest")) {
			basePath += "test/" + subPath + "/service/";
			basePath = createFile(basePath, source.getClazzName()+ templateType+ ".java");
		} else if (StringUtils.equals(templateType, "Controller")) {
			basePath += Generate.SOURCEROOTDIR + "/" + subPath+ "/controller";
			basePath = createFile(basePath, source.getClazzName()+ templateType+ ".java");
		} else if (StringUtils.equals(templateType, "ListPage")) {
			basePath +="WebContent/WEB-INF/page/"+source.getPropertyName();
			basePath = createFile(basePath, "list" + source.getClazzName()+ ".jsp");
		} else if (StringUtils.equals(templateType, "EditPage")) {
			basePath += "WebContent/WEB-INF/page/"+source.getPropertyName();
			basePath = createFile(basePath, "edit" + source.getClazzName()+ ".jsp");
		}

		Map<String, Object> map = new HashMap<String, Object>();
		// Templates see the whole model under the single name source.
		map.put("source", source);

		Configuration configuration = new Configuration();
		configuration.setObjectWrapper(new DefaultObjectWrapper());
		configuration.setTemplateLoader(new ClassTemplateLoader(SourceUtil.class, tagTemplatePath));
		OutputStreamWriter out = null; 
		try {
			// The file is opened, truncating earlier output, before the template is looked up. A
			// missing template such as templateDao.ftl under tagTemplatePath therefore leaves an
			// empty file.
			FileOutputStream fos = new FileOutputStream(basePath);
			out = new OutputStreamWriter(fos, charset);
			Template template = configuration.getTemplate("template"+ templateType + ".ftl", charset);
			template.process(map, out);
		} catch (Exception e) {
			throw new IOException("生成" + basePath + "出错", e);
		} finally {  
			if (out != null) {
				out.close(); 
			}
		}
	}

	/**
	 * Lowercases only the first character; an empty string makes substring throw.
	 */
	private static String lowFirstChar(String clazzName) {
		return clazzName.substring(0, 1).toLowerCase()
				+ clazzName.substring(1, clazzName.length());
	}

	/**
	 * Drops the last segment, so com.a.b.entity becomes com.a.b. A name with no dot makes
	 * substring throw.
	 */
	private static String parentPackage(String thisPackage) {
		return thisPackage
				.substring(0, thisPackage.lastIndexOf(".")) ;
	}

	/**
	 * Returns the full file path. An existing file is kept here and overwritten when writerSource
	 * opens it.
	 */
	private static String createFile(String path, String fileName)throws IOException {
		File dirFile = new File(path);
		if (!dirFile.exists() && !dirFile.isDirectory()) {
			dirFile.mkdirs();
		}
		if(!StringUtils.equals(path.substring(path.length()-1, path.length()), "/"))
			path = path+"/";
		File file = new File(path + fileName);
		if (file != null && !file.isFile()) {
			file.createNewFile();
		}
		return path + fileName;
	}
}
