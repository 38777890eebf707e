/*
 * Column tag that must sit inside RowTag, which in turn sits inside TableTag. Each time it runs,
 * it adds its title to the table header once and appends one <td> to the table's tbody string.
 * When propertyName is set, doEndTag reads the cell text from the current row with PropertyUtils
 * and HTML-escapes it. Otherwise the buffered body becomes the cell in doAfterBody. A null row
 * produces an empty cell.
 */
package com.mitaro.core.web.tags.table;

import java.lang.reflect.InvocationTargetException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class ColumnTag extends BodyTagSupport {


	private static final long serialVersionUID = -4145031310529057124L;
	private Object property;
	private String title;
	private String propertyName;
	//格式化标签的属性
	private String columnCss;
	private String align;
	private String width;

	public int doStartTag() {
		// The casts require the direct parent to be a RowTag and the grandparent to be a TableTag.
		RowTag parent = (RowTag) getParent();
		TableTag tableTag = (TableTag) parent.getParent();
		// doStartTag runs once per row, so the contains check keeps a title such as "Name" from
		// being added ten times for ten rows.
		if(!tableTag.getThead().contains(title)){
			tableTag.getThead().add(title);
		}
		if (parent.getRow() == null) {
			// The row is null when the table's result list is empty.
			tableTag.setTbody(tableTag.getTbody() + "<td></td>");
			return SKIP_BODY;
		} else if (StringUtils.isNotEmpty(propertyName)) {
			// The body goes straight to the output rather than into tbody. The cell content comes
			// from the property in doEndTag.
			return EVAL_BODY_INCLUDE;
		}
		// The body is buffered so that doAfterBody can read it through getBodyContent.
		return EVAL_BODY_BUFFERED;
	}

	public int doAfterBody() {
		RowTag parent = (RowTag) getParent();
		TableTag tableTag = (TableTag) parent.getParent();
		String tdh = "<td";
		// Each attribute is added only when it is non-empty, giving, for example, "<td
		// align='center' >".
		if(columnCss!=null&&columnCss.length()>0){
			tdh += " class='"+columnCss+"' ";
		}
		if(align!=null&&align.length()>0){
			tdh += " align='"+align+"' ";
		}
		if(width!=null&&width.length()>0){
			tdh += " width='"+width+"' ";
		}
		
		tdh+=">";
		String html = tableTag.getTbody() + tdh+this.getBodyContent().getString() + "</td>";
		tableTag.setTbody(html);
		return EVAL_PAGE;
	}

	@Override
	public int doEndTag() throws JspException {
		RowTag parent = (RowTag) getParent();
		// Same empty-row case as in doStartTag, where the empty cell was already written.
		if (parent.getRow() == null) {
			return EVAL_PAGE;
		}
		try {
			if (StringUtils.isNotEmpty(propertyName)) {
				// PropertyUtils accepts nested names such as "dept.name". A null value becomes the
				// text "null" through String.valueOf.
				Object propertyValue = PropertyUtils.getProperty(parent.getRow(), propertyName);
				//保存到父标签中
				TableTag tableTag = (TableTag) parent.getParent();
				String tdh = "<td";
				if(columnCss!=null&&columnCss.length()>0){
					tdh += " class='"+columnCss+"' ";
				}
				if(align!=null&&align.length()>0){
					tdh += " align='"+align+"' ";
				}
				if(width!=null&&width.length()>0){
					tdh += " width='"+width+"' ";
				}
				tdh+=">";
				String html = tableTag.getTbody() + tdh+ StringEscapeUtils.escapeHtml(String.valueOf(propertyValue)) + "</td>";
				tableTag.setTbody(html);
			}
			return EVAL_PAGE;
		} catch (IllegalAccessException e) {
			// Each reflection failure is printed, then rethrown with the property name in the
			// message.
			e.printStackTrace();
			throw new JspException("没有找到属性" + propertyName, e);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			throw new JspException("没有找到属性" + propertyName, e);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new JspException("没有找到属性" + propertyName, e);
		}
	}

	public void setProperty(Object property) {
		this.property = property;
	}

	public Object getProperty() {
		return property;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setColumnCss(String columnCss) {
		this.columnCss = columnCss;
	}

	public String getColumnCss() {
		return columnCss;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public String getAlign() {
		return align;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getWidth() {
		return width;
	}

}
