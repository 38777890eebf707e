/*
 * Passes its own buffered body text to the enclosing TreeTag, which writes it as the members of a
 * callback object inside the tree settings script.
 */
package com.mitaro.core.web.tags.tree;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * TreeTag辅助标签类
 */
public class TreeCallBackTag extends BodyTagSupport {
	
	
	private static final long serialVersionUID = 5158720953779122052L;

	/** 处理标签体，将其作为回调函数交给父标签 */
	public int doAfterBody() throws JspException {
		
		// 检查是否有父标签
		TreeTag parent = (TreeTag) getParent();
		// If the parent is a different tag type, the cast fails before this null check is reached.
		if (parent == null) {
			throw new JspException("没有找到tree标签");
		}
		parent.setCallBack(this.getBodyContent().getString());
		return EVAL_PAGE;
	}


	
}
