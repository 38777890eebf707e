/*
 * Hands its buffered body text to the enclosing TreeTag, which inserts it verbatim into the
 * generated script before the tree is loaded.
 */
package com.mitaro.core.web.tags.tree;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * TreeTag辅助标签类
 */
public class TreeFuncTag extends BodyTagSupport {
	
	private static final long serialVersionUID = -1510683129651021167L;

	
	/** 处理标签体，将其作为tree的方法交给父标签 */
	public int doAfterBody() throws JspException {

		// 检查是否有父标签
		TreeTag parent = (TreeTag) getParent();
		if (parent == null) {
			throw new JspException("没有找到tree标签");
		}
		parent.setTreeFunc(this.getBodyContent().getString());
		return EVAL_PAGE;
	}


}
