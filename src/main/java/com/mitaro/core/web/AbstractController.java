/*
 * Turns servlet request parameters into a query map, one bean, or a list of beans, based on dotted
 * names such as "prefix.property" and indexed names such as "prefix[3].property".
 * getQueryParameter keeps "queryParameter.x" entries and converts each value by the type name that
 * the subclass returns from getQueryParameterType. getObject fills a single new instance through
 * BeanUtils. getList groups parameters by the bracketed index found by getIndex, keeps them in a
 * TreeMap, and returns them in ascending index order. The overloads without a prefix build it from
 * the class's simple name, and reflection failures are rethrown as RuntimeException.
 */
package com.mitaro.core.web;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 抽象控制器，主要用处是为了解决后台一对多数据录入时和对录入项的封装
 *
 */
public abstract class AbstractController {
	
	/**
	 * 获取查询条件中的查询条件：格式为：queryParameter.查询条件
	 * @param request
	 * @return
	 */
	protected Map<String,Object> getQueryParameter(HttpServletRequest request){
		// Keys are the part after "queryParameter.". A value is typed when the type map names its
		// key and is kept as the raw string otherwise.
		Map<String,Object> map = new HashMap<String, Object>();
		Map<String,String> typeMap = this.getQueryParameterType();
		Enumeration names = request.getParameterNames();
		while(names.hasMoreElements()){
			String name = names.nextElement().toString();
			// Only names with exactly one dot are used. For example, "queryParameter.age" splits
			// into ["queryParameter","age"], while "queryParameter.a.b" gives three parts and is
			// ignored.
			String[] param = name.split("\\.");
			//如果值为空，不作为查询条件
			if(StringUtils.equals("",request.getParameter(name).toString())){
				continue;
			}
			// 根据"."分隔字符串  
			if(param.length==2){
				if(StringUtils.equals(param[0], "queryParameter")){
					// When the subclass returns a null map, or the map lacks this key, the value
					// stays a string (see the else branch below).
					if(typeMap!=null && typeMap.containsKey(param[1])){
						try{
							// Type names are compared ignoring case. For example, the entry
							// {"age":"integer"} with the parameter "queryParameter.age=18" stores
							// Integer 18. A type name not listed here falls back to the string.
							if(StringUtils.equalsIgnoreCase(typeMap.get(param[1]), "String")){
								map.put(param[1], request.getParameter(name));
							}else if(StringUtils.equalsIgnoreCase(typeMap.get(param[1]), "Integer")){
								map.put(param[1], Integer.valueOf(request.getParameter(name)));
							}else if(StringUtils.equalsIgnoreCase(typeMap.get(param[1]), "Long")){
								map.put(param[1], Long.valueOf(request.getParameter(name)));
							}else if(StringUtils.equalsIgnoreCase(typeMap.get(param[1]), "Float")){
								map.put(param[1], Float.valueOf(request.getParameter(name)));
							}else if(StringUtils.equalsIgnoreCase(typeMap.get(param[1]), "Double")){
								map.put(param[1], Double.valueOf(request.getParameter(name)));
							}else if(StringUtils.equalsIgnoreCase(typeMap.get(param[1]), "Boolean")){
								map.put(param[1], Boolean.valueOf(request.getParameter(name)));
							}else{
								map.put(param[1], request.getParameter(name));
							}
						}catch(Exception e){
							// A value that cannot be parsed, such as "abc" for an Integer or Long,
							// throws NumberFormatException. It is wrapped here, so the caller gets
							// a RuntimeException that keeps the cause.
							throw new RuntimeException("查询条件数据转型错误",e);
						}
					}else{
						map.put(param[1], request.getParameter(name));
					}
				}
			}
		}
		return map;
	}
	
	/**
	 * 必选项。获取查询条件的数据类型，键为查询条件属性名，值为属性类型
	 * @return
	 */
	protected abstract Map<String, String> getQueryParameterType();

	/**
	 * 封装request中的对象数据为某一种类型
	 * @param <T>
	 * @param prefix
	 * @return
	 */
	@SuppressWarnings({"hiding" })
	protected  <T> T getObject(Class<T> objectClass, String prefix,HttpServletRequest request){
		T object = null;
		 try {
			// The class needs an accessible no-argument constructor. BeanUtils converts each
			// string value to the target property's type.
			object = objectClass.newInstance();
			Enumeration names = request.getParameterNames();
			while(names.hasMoreElements()){
				String name = names.nextElement().toString();
				String[] param = name.split("\\.");
				// 根据"."分隔字符串  
				if(param.length==2){
					// With the prefix "user", the parameter "user.name=Tom" sets name to "Tom". An
					// indexed name such as "user[0].name" does not match, because its first part
					// is "user[0]".
					if(StringUtils.equals(param[0], prefix)){
						BeanUtils.setProperty(object, param[1], request.getParameter(name));
					}
				}
			}
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
		return object;
	}
	
	/**
	 * 封装request中的对象数据为某一种类型，前缀为类型名字
	 * @param <T>
	 * @param prefix
	 * @return
	 */
	@SuppressWarnings({ "hiding" })
	protected  <T> T getObject(Class<T> objectClass,HttpServletRequest request){
		String prefix = objectClass.getSimpleName();
		// Lowercases only the first character, so the class UserInfo gives the prefix "userInfo".
		prefix = prefix.substring(0,1).toLowerCase() + prefix.substring(1);
		return getObject(objectClass, prefix,request);
	}

	
	/**
	 * 封装request中的对象数据为某一种类型，前缀为自定义
	 * @param <T>
	 * @param prefix
	 * @return
	 */
	@SuppressWarnings({"hiding" })
	protected  <T> List<T> getList(Class<T> objectClass, String prefix,HttpServletRequest request){
		//返回的结果对象
		List<T> list = new ArrayList<T>();
		//转为List，方便处理
		List<String> parameter = this.enumToList(request.getParameterNames());
		//按下标排序保存对象。录入过程中下标可能不连续，有的可能空
		Map<Integer, Object> objMap = new TreeMap<Integer, Object>();
		// For the parameter "item[2].price", names[0] is "item[2]", so getIndex returns 2 for the
		// prefix "item" and -1 for any name with a different prefix.
		try{
			for(String name : parameter){
				String[] names = name.split("\\.");
				int index = this.getIndex(names[0], prefix);
				if(index!=-1){
					if(objMap.get(index) == null){
						// The first parameter seen for an index creates that element. Later
						// parameters with the same index fill the same object.
						objMap.put(index, objectClass.newInstance());
					}
					// For a plain String list, a bare name such as "tag[1]" stores the value
					// itself. This replaces the empty String created just above.
					if(names.length == 1 && StringUtils.equals("String", objectClass.getSimpleName())){
						//普通list，如了一个String数组
						objMap.put(index, request.getParameter(name));
					}else if(names.length == 2){
						// Only one property level is set per name. A name like "item[2].a.b"
						// splits into three parts and is skipped.
						BeanUtils.setProperty(objMap.get(index), names[1], request.getParameter(name));
					}
				}
			}
			// The TreeMap iterates in ascending key order, so sparse indexes 0, 3 and 7 become
			// list positions 0, 1 and 2.
			for(Object obj : objMap.values()){
				if(obj !=null){
					list.add((T)obj);
				}
			}
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
		return list;
	}
	
	/**
	 * 封装request中的对象数据为某一种类型，前缀为类型名字
	 * @param <T>
	 * @param prefix
	 * @return
	 */
	@SuppressWarnings({ "hiding" })
	protected  <T> List<T> getList(Class<T> objectClass,HttpServletRequest request){
		String prefix = objectClass.getSimpleName();
		prefix = prefix.substring(0,1).toLowerCase() + prefix.substring(1);
		// Same prefix rule as getObject: the class Item reads parameters such as "item[0].name".
		return getList(objectClass, prefix,request);
	}

	
	/**
	 * 把Enumeration转化为List
	 * @param e
	 * @return
	 */
	private List<String>  enumToList(Enumeration e) {
		// Copies the parameter names into a list so getList can walk them with a for-each loop.
		List<String> list = new ArrayList<String>();
		while(e.hasMoreElements()){
			String name = e.nextElement().toString();
			list.add(name);
		}
		return list;
	}
	
	//获取字符中的下标，前缀键入
		private int getIndex(String arrayString,String prefix){
			// 名字须为“前缀[非负整数]”，否则返回-1
			String regexStr = prefix+ "(?is)\\[(\\d{1,9})\\]";
			// The prefix is placed directly into the regex, before the bracketed index.
			Pattern p = Pattern.compile(regexStr); 
			Matcher m = p.matcher(arrayString);
			// matches() needs the whole name to fit. "item[12]" yields 12, while "items[1]" and
			// "item[12]x" yield -1. The 1 to 9 digit limit keeps parseInt within int range.
			if(m.matches()){
	        	String indexStr = m.group();
	        	// group() returns the whole match, such as "item[12]". The text between the first
	        	// '[' and the last character is "12".
	        	indexStr = indexStr.substring(indexStr.indexOf('[')+1, indexStr.length()-1);
				return Integer.parseInt(indexStr);
			}else{
				return -1;
			}
		}
}
