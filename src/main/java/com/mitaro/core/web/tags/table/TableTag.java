/*
 * Renders a paged HTML table. The body runs first, then doEndTag builds a footer of paging
 * controls from the Page and wraps the collected header cells and body rows in table markup
 * written to the page. Every footer control works by putting a page number into the hidden input
 * with id page, or a size into the pagesize select, and then submitting the form whose id is
 * formId. The Page must be set before doEndTag, which reads its flags, counts and current page
 * number.
 */
package com.mitaro.core.web.tags.table;

import com.mitaro.core.orm.entity.BaseEntity;
import com.mitaro.core.orm.entity.Page;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 表格tag.
 */
public class TableTag extends BodyTagSupport {

	private static final long	serialVersionUID	= 4834087679670745736L;
	/**
	 * Source of the hasPre and hasNext flags, the current page number, total pages, total count
	 * and page size; doEndTag reads it on every path.
	 */
	private Page<? extends BaseEntity>		page;
	private String				html			= "";
	/**
	 * Raw row markup, inserted unchanged between the tbody tags.
	 */
	private String				tbody			= "";

	/**
	 * Each entry becomes one header cell, and the entry count also sets the footer cell's colspan.
	 */
	private List<String>		thead			= new ArrayList<String>();
	/**
	 * Paging markup that the write methods collect during doEndTag; it is only created in
	 * doStartTag, so doEndTag relies on doStartTag having run first.
	 */
	private StringBuilder		tfoot;

	private String				formId;
	private String				tabId			= "queryTable";
	private String				tabCss			= "ui-widget";
	private String				headCss			= "ui-widget-header";
	private String				bodyCss			= "ui-widget-content";
	private String 				footCss			= "ui-widget-header";
	private String				style			= "";
	private String				width;
	private String				border;
	
	public List<String> getThead() {
		return thead;
	}

	public void setThead(List<String> thead) {
		this.thead = thead;
	}

	@Override
	public int doStartTag() {
		// A handler instance can be reused, so each tag use starts with no rows, no headers and an
		// empty footer.
		tbody = "";
		thead = new ArrayList<String>();
		tfoot = new StringBuilder();
		// The body is evaluated straight to the output, not buffered.
		return EVAL_BODY_INCLUDE;
	}

	@Override
	public int doEndTag() throws JspException {
		/*-----------------------------------解析建立table块---------------------------------------*/
		/*-----------------------开始写分页标签-------------------------------*/

		if (page.isHasPre()) {
			// 可以向前
			writePageFirstPage();
		}
		if (page.isHasPre()) {
			// 可以向前
			writePrePage();
		}
		if (page.isHasNext()) {
			// 可以向后
			writeNextPage();
		}
		if (page.isHasNext()) {
			// 可以向后
			writeLastPage();
		}
		// With a single page there is nothing to jump to, so the go box is left out.
		if (page.getTotalPages() > 1) {
			writeGoPage();
		}
		writePageInfo();
		// 整个表格字符串
		try {
			// Optional attributes are emitted only when they are non-blank; tabId and tabCss have
			// defaults, so they appear unless they are set to blank.
			html = "<table";

			if (tabId != null && tabId.trim().length() > 0)
				html += " id='" + tabId + "' ";
			if (tabCss != null && tabCss.trim().length() > 0)
				html += " class='" + tabCss + "' ";
			if(border != null && border.trim().length() > 0)
				html += " border='" + border + "' ";
			if (style != null && style.trim().length() > 0)
				html += " style=\"" + style + "\" ";
			if ( width != null && width.trim().length() > 0)
				html += " width='" + width + "' ";
			html += ">";

			/* 开始写头部标签 */
			html += "<thead";
			if (!headCss.isEmpty() && headCss.trim().length() > 0) {
				html += " class='" + headCss + "' ";
			}
			html += "><tr>";

			// thead is read after the body has run, so entries added during the body are the ones
			// rendered.
			for (String head : thead) {
				html += "<td>" + head + "</td>";
			}

			html += "</tr></thead>";

			/* 开始写主体标签 */
			html += "<tbody";
			if (!bodyCss.isEmpty() && bodyCss.trim().length() > 0) {
				html += " class='" + bodyCss + "' ";
			}
			html += ">";
			html += tbody;
			html += "</tbody>";

			/* 开始写底部标签 */
			html += "<tfoot";
			if (!footCss.isEmpty() && footCss.trim().length() > 0) {
				html += " class='" + footCss + "' ";
			}
			html += ">";
			html += "<tr>";
			// The single footer cell spans every header column; with three header cells, colspan
			// is 3.
			html += "<td colspan=\"" + thead.size() + "\">";
			html += tfoot.toString();
			// The links and the go button fill this field; a submit from the page-size select
			// leaves it empty.
			html += "<input type=\"hidden\" id=\"page\" name=\"page\">";
			html += "</td>";
			html += "</tr>";
			html += "</tfoot>";

			html += "</table>";
			pageContext.getOut().write(html);
		} catch (IOException e) {
			e.printStackTrace();
			// Wraps the write failure so the container receives a JspException.
			throw new JspException(e);
		}
		/*-------------------------------------------------------------------------------------*/
		return EVAL_PAGE;
	}

	/**
	 * 写跳转页面部分.
	 */
	private void writeGoPage() {
		// The script clamps what is typed. With 5 total pages, typing 9 submits 5, and typing 0 or
		// -2 submits 1. Text that is not an integer submits nothing. The total is fixed at render
		// time.
		StringBuilder sbClick = new StringBuilder();
		sbClick.append("javascript:var form = document.getElementById('").append(this.getFormId()).append("');")
				.append("var pageNum = document.getElementById('pageNum');")
				.append("var page = document.getElementById('page');").append("var num = pageNum.value;")
				.append("reg = /^[-+]?\\d+$/;").append("if(reg.test(num) && num != '') {")
				.append("if(num * 1 <= 0) num = 1;")
				.append("if(num * 1 > " + page.getTotalPages() + ") num = " + page.getTotalPages() + ";")
				.append("page.value = num;").append("form.submit();}");

		StringBuilder input = new StringBuilder();
		// 构建跳转输入框
		input.append("<input type=\"text\" id=\"pageNum\" style=\"width:30px\" value=\"").append(page.getPageNo())
				.append("\">");
		// 构建GO按钮
		input.append("<input type=\"button\" value=\"go\" ").append("onclick=\"").append(sbClick).append("\"")
				.append(">");
		tfoot.append(input);
	}

	/**
	 * 显示总记录数/每页记录数/总页数
	 */
	private void writePageInfo() {
		// 共10条记录/每页<select></select>条记录 共1页
		tfoot.append("共").append(page.getTotalCount()).append("条记录/");

		StringBuilder pagesize = new StringBuilder();
		String options = "";
		// Offers sizes 10, 20, 30 and 40. Only a page size equal to one of these gets the selected
		// mark; a size of 25 marks none, so the browser shows 10.
		for (int psize = 10; psize <= 40; psize = psize + 10) {
			if (psize == page.getPageSize()) {
				options += "<option value='" + psize + "' selected>" + psize + "</option>";
			} else {
				options += "<option value='" + psize + "'>" + psize + "</option>";
			}
		}
		// Changing the size submits the form without setting the hidden page field.
		pagesize.append("<select id='pagesize' name='pagesize' onchange=\"").append("javascript:var form = document.getElementById('").append(this.getFormId()).append("').submit();").append("return false;").append("\">").append(options).append("</select>");
		tfoot.append("每页").append(pagesize).append("条记录");
		tfoot.append("&nbsp;&nbsp;共").append(page.getTotalPages()).append("页");
	}

	/** 写首页链接 */
	private void writePageFirstPage() {
		writeHtmlLink(1, "首页");
	}

	/** 写上一页链接 */
	private void writePrePage() {
		// This runs only when hasPre is true, so on page 3 the link targets page 2.
		writeHtmlLink(page.getPageNo() - 1, "上一页");
	}

	/** 写下一页链接 */
	private void writeNextPage() {
		writeHtmlLink(page.getPageNo() + 1, "下一页");
	}

	/** 写尾页链接 */
	private void writeLastPage() {
		// Narrows the total page count to an int for the link target.
		writeHtmlLink((int) page.getTotalPages(), "尾页");
	}

	/**
	 * 写HTML连接.
	 * 
	 * @param pageNum 页码
	 * @param text 连接描述
	 */
	private void writeHtmlLink(int pageNum, String text) {
			StringBuilder sb = new StringBuilder();
			sb.append("&nbsp;<a href=\"#\" onclick=\"").append(getHtmlLinkOnClick(pageNum))
					.append("\">");
			sb.append(text);
			sb.append("</a>&nbsp;");
			tfoot.append(sb);
		
	}

	/**
	 * 获得Html页面连接的onClick事件.
	 * 
	 * @param pageNum 页码
	 * @return java.lang.String
	 */
	private String getHtmlLinkOnClick(int pageNum) {
		StringBuilder sbClick = new StringBuilder();
		// With formId q and pageNum 4, this yields a script that gets form q, sets the page field
		// to 4 and submits. The trailing return false keeps the # href from navigating.
		sbClick.append("javascript:var form = document.getElementById('").append(this.getFormId()).append("');");
		sbClick.append("document.getElementById('page').value=").append(pageNum).append(";");
		sbClick.append("form.submit();");
		sbClick.append("return false;");
		return sbClick.toString();
	}

	public void setTbody(String tbody) {
		this.tbody = tbody;
	}

	public String getTbody() {
		return tbody;
	}

	/*---------------------------------------getter/setter 方法---------------------------------------------------*/
	public Page<? extends BaseEntity> getPage() {
		return page;
	}

	public void setPage(Page<? extends BaseEntity> page) {
		this.page = page;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public String getTabId() {
		return tabId;
	}

	public void setTabId(String tabId) {
		this.tabId = tabId;
	}

	public String getTabCss() {
		return tabCss;
	}

	public void setTabCss(String tabCss) {
		this.tabCss = tabCss;
	}

	public String getHeadCss() {
		return headCss;
	}

	public void setHeadCss(String headCss) {
		this.headCss = headCss;
	}

	public String getBodyCss() {
		return bodyCss;
	}

	public void setBodyCss(String bodyCss) {
		this.bodyCss = bodyCss;
	}

	public String getFootCss() {
		return footCss;
	}

	public void setFootCss(String footCss) {
		this.footCss = footCss;
	}
	
	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getWidth() {
		return width;
	}

	public String getBorder() {
		return border;
	}

	public void setBorder(String border) {
		this.border = border;
	}
	
}
