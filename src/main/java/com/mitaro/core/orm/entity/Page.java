/*
 * Holds one page of a query result, meaning the page number, page size, total row count and the
 * rows themselves, and derives from these the page count and whether earlier or later pages exist.
 */
package com.mitaro.core.orm.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页信息对象：页码从1开始，每页记录数默认为10
 */
public class Page<T> {
	private int pageNo = 1;
	private int pageSize = 10;
	private long totalCount;
	private List<T> result = new ArrayList<T>();

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public long getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}

	public List<T> getResult() {
		return result;
	}

	public void setResult(List<T> result) {
		this.result = result;
	}

	/**
	 * 总页数，不足一页按一页计
	 */
	public long getTotalPages() {
		// This is ceiling division: 25 rows at 10 per page gives (25+9)/10 = 3, and 0 rows gives 0
		// pages.
		return (totalCount + pageSize - 1) / pageSize;
	}

	public boolean isHasPre() {
		return pageNo > 1;
	}

	public boolean isHasNext() {
		return pageNo < getTotalPages();
	}
}
