<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="m" uri="http://www.mitaro.com/tags" %>
<html>
<head><title>${source.clazzName}</title></head>
<body>
<form id="queryForm" action="list" method="post">
<#list source.entities as entity><#if entity.search?has_content>
	${entity.columnCnName}<input type="text" name="queryParameter.${entity.columnName}" value="${r"${param['queryParameter."}${entity.columnName}']}"/>
</#if></#list>
	<input type="submit" value="查询"/> <a href="edit">新增</a>
	<m:table page="${r"${page}"}" formId="queryForm">
		<m:row var="row">
<#list source.entities as entity><#if entity.columnType != "hidden">
			<m:column title="${entity.columnCnName}" propertyName="${entity.columnName}"/>
</#if></#list>
			<m:column title="操作"><a href="edit?id=${r"${row.id}"}">编辑</a> <a href="delete?id=${r"${row.id}"}">删除</a></m:column>
		</m:row>
	</m:table>
</form>
</body>
</html>
