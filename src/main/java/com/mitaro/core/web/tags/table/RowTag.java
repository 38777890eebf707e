/*
 * Iterating tag that renders table rows from the result list of its parent TableTag's page. Each
 * element becomes the current row, read through getRow by ColumnTag children, and is also set as
 * the page attribute named by var before the body is evaluated again. Rows are framed in the
 * table's tbody string: doStartTag opens the first <tr>, and doAfterBody closes each row and opens
 * the next until the iterator is exhausted. With an empty list, the row stays null.
 */
package com.mitaro.core.web.tags.table;

import com.mitaro.core.orm.entity.BaseEntity;

import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class RowTag extends BodyTagSupport {
	
	private static final long serialVersionUID = 3214928681217186612L;
	/**
	 * 数据列表
	 */
	private List<? extends BaseEntity> list;
	/**
	 * list的迭代器
	 */
	private Iterator<? extends BaseEntity> iterator;
	/**
	 * 当前自定义标签所对应的类
	 */
	private BaseEntity row;
	/**
	 * 自定义标签，对应集合的单个元素
	 */
	private String var;
	
	@Override
	public int doStartTag() throws JspException {
		TableTag parent = (TableTag) this.getParent();
		if (parent == null) {
			throw new JspException("没有找到table标签");
		}
		// Clearing the row first means an empty list leaves it null, so the columns do not reuse a
		// previous row.
		this.setRow(null);
		parent.setTbody(parent.getTbody() + "<tr>");
		// 取所有父级标签的信息
		list = parent.getPage().getResult();
		// 遍历循环
		iterator = list.iterator();
		// 开始循环
		if (iterator.hasNext()) {
			BaseEntity entity= iterator.next();
			this.setRow(entity);
			// The JSP body can refer to the element by the name given in var.
			pageContext.setAttribute(var, entity);
			return EVAL_BODY_AGAIN;// 执行
		} else {
			return EVAL_PAGE;// 无数据时row为空
		}
	}
	@Override
	public int doAfterBody() throws JspException {
		if (iterator.hasNext()) {
			TableTag parent = (TableTag) this.getParent();
			// Three entities produce "<tr>…</tr><tr>…</tr><tr>…</tr>". The final "</tr>" is added
			// in the else branch below.
			parent.setTbody(parent.getTbody() + "</tr><tr>");
			BaseEntity entity= iterator.next();
			this.setRow(entity);
			pageContext.setAttribute(var, entity);
			return EVAL_BODY_AGAIN;// 执行
		} else {
			TableTag parent = (TableTag) this.getParent();
			parent.setTbody(parent.getTbody() + "</tr>");
			return EVAL_PAGE;
		}
	}

	/**
	 * @param row the row to set
	 */
	public void setRow(BaseEntity row) {
		this.row = row;
	}

	/**
	 * @return the row
	 */
	public BaseEntity getRow() {
		return row;
	}
	
	/**
	 * @return the iterator
	 */
	public Iterator<? extends BaseEntity> getIterator() {
		return iterator;
	}
	
	/**
	 * @return the var
	 */
	public String getVar() {
		return var;
	}
	
	/**
	 * @param var the var to set
	 */
	public void setVar(String var) {
		this.var = var;
	}
}
