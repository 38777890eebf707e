/*
 * JSP tag that writes the pagination controls for a Page object. doStartTag only resets the output
 * buffer and skips the body. doEndTag then appends, in order, the previous link, the next link,
 * the page-number box with its go button, and the totals line, and writes the buffer to the page
 * once. Every control runs JavaScript that sets the element with id "page" and submits the form
 * whose id is formName.
 */
package com.mitaro.core.web.tags;

import com.mitaro.core.orm.entity.Page;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 小工具，输出上一页下一页等分页链接标签<br>
 * 在JSP页面中调用此标签要位于一个<form>元素中，并且form中有id为page的隐藏域<br>
 * 标签属性：
 * <ul>
 * 	<li/>page：分页信息对象
 * <li/>formName：表单的id
 * </ul>
 *
 */
public class PagerTag extends TagSupport {

	private static final long serialVersionUID = 3082779028755544722L;
	
	/**
	 * 分页信息对象
	 */
	private Page page;
	
	/**
	 * 表单的id
	 */
	private String formName;
	
	/**
	 * 页面输出内容字符串缓冲区
	 */
	private StringBuilder html;
	
	@Override
	public int doStartTag() throws JspException {
		// A fresh buffer on each start keeps output from an earlier use of this instance from
		// being written again.
		html = new StringBuilder();
		return SKIP_BODY;
	}

	@Override
	public int doEndTag() throws JspException {
		// With no page attribute, the tag writes nothing.
		if(page == null) {
			return EVAL_PAGE;
		}
		//前一页
		if(page.isHasPre()) {
			writePrePage();
		}
		//下一页
		if(page.isHasNext()) {
			writeNextPage();
		}
		//页码
		if(page.getTotalCount() > 0) {
			writeGoPage();
		}
		writePageInfo();
		try {
			pageContext.getOut().write(html.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}
	
	/**
	 * 输出跳转页
	 * <input type="text" id=""/><input type="button">
	 */
	private void writeGoPage() {
		StringBuilder sbClick = new StringBuilder();
		// The script accepts only signed integers and clamps them to 1..totalPages before
		// submitting. With 5 pages, entering 9 submits 5 and entering -2 submits 1. The total is
		// fixed into the script when the page is rendered.
		sbClick.append("javascript:var form = document.getElementById('").append(getFormName()).append("');")
		.append("var pageNum = document.getElementById('pageNum');")
		.append("var page = document.getElementById('page');")
		.append("var num = pageNum.value;")
		.append("reg = /^[-+]?\\d+$/;")
		.append("if(reg.test(num) && num != '') {")
			.append("if(num * 1 <= 0) num = 1;")
			.append("if(num * 1 > " + page.getTotalPages() + ") num = " + page.getTotalPages() + ";")
			.append("page.value = num;form.submit();}");
		
		StringBuilder input = new StringBuilder();
		// The text box starts with the current page number.
		input.append("<input type=\"text\" id=\"pageNum\" style=\"width:30px\" value=\""+page.getPageNo()+"\">");
		input.append("<input type=\"button\" value=\"go\" "+"onclick=\""+sbClick+"\"" +">");
		
		html.append(input);
	}

	/**
	 * 页面信息：共的条记录，共页
	 */
	private void writePageInfo() {
		html.append("共").append(page.getTotalCount()).append("条记录/");
		html.append("共").append(page.getTotalPages()).append("页");
		
	}

	/**
	 * 标签输出上一页
	 */
	private void writePrePage() {
		// The target page is computed on the server. Page n links to n-1, and the isHasPre check
		// in doEndTag guards the call.
		writeHtmlLink(page.getPageNo() - 1, "上一页");
	}
	
	/**
	 * 标签输出下一页
	 */
	private void writeNextPage() {
		writeHtmlLink(page.getPageNo() + 1, "下一页");
	}
	
	/**
	 * 标签输出超链接
	 * @param curPage 要处理的页码
	 * @param label HTML标签中间显示的文字
	 */
	private void writeHtmlLink(int curPage, String label) {
		StringBuilder sb = new StringBuilder();
		sb.append("&nbsp;<a href=\"#\"").append(" onclick=\"").append(getHtmlLinkOnClick(curPage)).append("\">");
		sb.append(label);
		sb.append("</a>&nbsp;");	
		html.append(sb);
	}
	
	/**
	 * 获取<a>元素的 onclick 属性值，使用javascript语法
	 * @param curPage 要跳转的页码
	 * @return
	 */
	private String getHtmlLinkOnClick(int curPage) {
		StringBuilder sbClick = new StringBuilder();
		sbClick.append("javascript:var form = document.getElementById('").append(getFormName()).append("');");
		// The trailing "return false" stops the "#" href from moving the browser after the form is
		// submitted.
		sbClick.append("document.getElementById('page').value=").append(curPage).append(";");
		sbClick.append("form.submit();return false;");
		return sbClick.toString();
	}
	
	
	// ---------- 以下为标签属性的 getter/setter方法 ----------

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public String getFormName() {
		return formName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}
}
