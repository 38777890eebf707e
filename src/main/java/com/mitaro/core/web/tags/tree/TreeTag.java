/*
 * Emits a script block that declares the zTree settings and node data as JavaScript variables,
 * then builds the tree into a ul whose id is panelId once the document is ready. Attributes fill
 * the settings object. The nested callback and function tags, which run while the body is
 * buffered, pass in raw text for the callback members and for extra script. doStartTag clears that
 * state, doAfterBody assembles the markup into html, and doEndTag writes it out, assembling it
 * first when the body step was skipped.
 */
package com.mitaro.core.web.tags.tree;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.commons.lang.StringUtils;

/**
 * ZTree标签Tag.
 * 
 * ZTree标签类
 */
public class TreeTag extends BodyTagSupport {

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 7581458824579099915L;
	/**
	 * Panel ID
	 */
	private String panelId;
	/**
	 * Tree 变量名称
	 */
	private String treeName = "ztree";
	/**
	 * Tree的设置
	 */
	private String setting = "settings";
	/**
	 * Tree的节点
	 */
	private String nodes = "znodes";
	/**
	 * 节点数据
	 */
	private String data;
	/**
	 * 是否为简单数据类型
	 */
	private Boolean isSimpleData = false;
	/**
	 * 根节点的pid.
	 */
	private String rootPID = "";
	/**
	 * 主键KEY
	 */
	private String treeNodeKey = "id";
	/**
	 * 父键KEY
	 */
	private String treeNodeParentKey = "pid";
	/**
	 * 是否显示checkbox
	 */
	private Boolean checkable = false;
	/**
	 * Check是否为checkbox或radio
	 */
	private String checkStyle = "checkbox";
	/**
	 * 如果Check是radio时，radio的范围，默认为同级的radio
	 */
	private String checkRadioType = "level";

	/**
	 * 是否可编辑
	 */
	private Boolean editable = false;
	/**
	 * 是否出现删除按钮
	 */
	private Boolean edit_removeBtn = false;
	/**
	 * 是否出现重命名按钮
	 */
	private Boolean edit_renameBtn = false;

	/**
	 * 默认数据KEY.
	 */
	private String nameCol = "name";
	/**
	 * Written into the settings under the nodesCol key.
	 */
	private String nodesCol = "nodes";
	/**
	 * Written into the settings under the checkedCol key.
	 */
	private String checkedCol = "checked";

	/**
	 * Built by doAfterBody and written by doEndTag; an empty builder means nothing has been
	 * assembled in this tag use yet.
	 */
	private StringBuilder html;
	// 把zTree的参数以字符串的形式"拼装"
	private StringBuilder treeParameter;
	// 回调函数
	private String callBack;
	// tree的方法
	private String treeFunc;

	/**
	 * Buffering makes the container run the body, where child tags pass in callBack and treeFunc,
	 * before the script is built. The buffered body text itself is never written.
	 */
	public int doStartTag() {
		// This emptiness is the signal doEndTag checks to decide whether it must assemble the
		// markup itself.
		html = new StringBuilder("");
		// 容器会复用标签实例，回调函数和方法只取本次标签体中子标签设置的
		callBack = null;
		treeFunc = null;
		// 缓存标签体，以便子标签设置回调函数和方法
		return EVAL_BODY_BUFFERED;

	}

	/**
	 * Returning anything but EVAL_BODY_AGAIN ends the body, so the script is built once. A tag
	 * with no body never reaches this, so doEndTag calls it when html is still empty.
	 */
	public int doAfterBody() throws JspException {
		// The settings are rebuilt on every call, so they reflect the current attributes and the
		// callBack set by a child tag.
		initTreeParameter();
		html.append("<script type='text/javascript'>");

		// 生成属性
		html.append(this.treeParameter);
		
		// Placed after the variable declarations, so this script can refer to them, and before the
		// ready handler runs.
		if(treeFunc != null && StringUtils.isNotEmpty(treeFunc)) {
			html.append(this.treeFunc);
		}

		// 加载
		html.append("$(function(){");
		// With the defaults and panelId menu, this yields ztree =
		// $('#menu').zTree(settings,znodes); inside the ready handler.
		html.append(treeName + " = $('#" + panelId + "').zTree(" + setting + "," + nodes + ");");
		html.append("});");
		
		html.append("</script>");
		// The ul comes after the script, and the ready handler delays building the tree until this
		// element exists.
		html.append("<ul id='" + panelId + "' class='tree'></ul>");
		
		return EVAL_PAGE;
	}

	public int doEndTag() throws JspException {
		if (html.length() == 0) {
			doAfterBody();
		}
		try {
			// 输出页面内容
			pageContext.getOut().write(html.toString());
		} catch (IOException e) {
			e.printStackTrace();
			// Wraps the write failure so the container receives a JspException.
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}

	/**
	 * 根据参数封装zTree参数对象.
	 */
	public void initTreeParameter() {
		// With the defaults, the output starts as var ztree;var znodes = <data>;var settings =
		// {isSimpleData : false,treeNodeKey : 'id', and so on.
		treeParameter = new StringBuilder("");

		// 初始化树对象
		treeParameter.append("var ").append(treeName).append(";");

		// 给节点赋值
		treeParameter.append("var ").append(nodes).append(" = ").append(this.data).append(";");

		// 将设置参数封装成zTree的默认参数
		treeParameter.append("var ").append(setting).append(" = {");
		// Boolean settings are written unquoted, while string settings are wrapped in single
		// quotes.
		treeParameter.append("isSimpleData : " + this.isSimpleData.booleanValue() + ",");
		treeParameter.append("treeNodeKey : '" + treeNodeKey + "',");
		treeParameter.append("treeNodeParentKey : '" + treeNodeParentKey + "',");
		treeParameter.append("nameCol : '" + nameCol + "',");
		treeParameter.append("nodesCol : '" + nodesCol + "',");
		treeParameter.append("checkedCol : '" + checkedCol + "',");
		treeParameter.append("rootPID : '" + rootPID + "',");
		treeParameter.append("checkable : " + this.checkable.booleanValue() + ",");
		treeParameter.append("checkStyle : '" + this.checkStyle + "',");
		treeParameter.append("checkRadioType : '" + this.checkRadioType + "',");
		treeParameter.append("editable : " + this.editable.booleanValue() + ",");
		treeParameter.append("edit_removeBtn : " + this.edit_removeBtn.booleanValue() + ",");
		// The last setting has no trailing comma; the callback block adds its own leading comma.
		treeParameter.append("edit_renameBtn : " + this.edit_renameBtn.booleanValue() );
		if(callBack != null && StringUtils.isNotEmpty(callBack)) {
			treeParameter.append(",callback : {");
			// The text goes between the braces, so it must be a list of object members.
			treeParameter.append(this.callBack);
			treeParameter.append("}");
		}
		treeParameter.append("};");


	}

	public String getTreeName() {
		return treeName;
	}

	public void setTreeName(String treeName) {
		this.treeName = treeName;
	}

	public String getSetting() {
		return setting;
	}

	public void setSetting(String setting) {
		this.setting = setting;
	}

	public String getNodes() {
		return nodes;
	}

	public void setNodes(String nodes) {
		this.nodes = nodes;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public Boolean getIsSimpleData() {
		return isSimpleData;
	}

	public void setIsSimpleData(Boolean isSimpleData) {
		this.isSimpleData = isSimpleData;
	}

	public String getRootPID() {
		return rootPID;
	}

	public void setRootPID(String rootPID) {
		this.rootPID = rootPID;
	}

	public String getTreeNodeKey() {
		return treeNodeKey;
	}

	public void setTreeNodeKey(String treeNodeKey) {
		this.treeNodeKey = treeNodeKey;
	}

	public String getTreeNodeParentKey() {
		return treeNodeParentKey;
	}

	public void setTreeNodeParentKey(String treeNodeParentKey) {
		this.treeNodeParentKey = treeNodeParentKey;
	}

	public Boolean getCheckable() {
		return checkable;
	}

	public void setCheckable(Boolean checkable) {
		this.checkable = checkable;
	}

	public String getCheckStyle() {
		return checkStyle;
	}

	public void setCheckStyle(String checkStyle) {
		this.checkStyle = checkStyle;
	}

	public String getCheckRadioType() {
		return checkRadioType;
	}

	public void setCheckRadioType(String checkRadioType) {
		this.checkRadioType = checkRadioType;
	}

	public Boolean getEditable() {
		return editable;
	}

	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	public Boolean getEdit_removeBtn() {
		return edit_removeBtn;
	}

	public void setEdit_removeBtn(Boolean edit_removeBtn) {
		this.edit_removeBtn = edit_removeBtn;
	}

	public Boolean getEdit_renameBtn() {
		return edit_renameBtn;
	}

	public void setEdit_renameBtn(Boolean edit_renameBtn) {
		this.edit_renameBtn = edit_renameBtn;
	}

	public String getNameCol() {
		return nameCol;
	}

	public void setNameCol(String nameCol) {
		this.nameCol = nameCol;
	}

	public String getNodesCol() {
		return nodesCol;
	}

	public void setNodesCol(String nodesCol) {
		this.nodesCol = nodesCol;
	}

	public String getCheckedCol() {
		return checkedCol;
	}

	public void setCheckedCol(String checkedCol) {
		this.checkedCol = checkedCol;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public void setPanelId(String panelId) {
		this.panelId = panelId;
	}

	public String getPanelId() {
		return panelId;
	}

	/**
	 * Called by the nested callback tag during the buffered body, before doAfterBody reads the
	 * value.
	 */
	public void setCallBack(String callBack) {
		this.callBack = callBack;
	}

	/**
	 * Called by the nested function tag during the buffered body, before doAfterBody reads the
	 * value.
	 */
	public void setTreeFunc(String treeFunc) {
		this.treeFunc = treeFunc;
	}

	
}
