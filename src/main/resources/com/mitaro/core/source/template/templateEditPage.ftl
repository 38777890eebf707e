<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>${source.clazzName}</title></head>
<body>
<form action="save" method="post">
<#list source.entities as entity>
<#assign name = source.propertyName + "." + entity.columnName>
<#if entity.columnType == "hidden">
	<input type="hidden" name="${name}" value="${r"${"}${name}}"/>
<#elseif entity.columnValue?has_content>
	<label>${entity.columnCnName}</label><select name="${name}">
<#list entity.columnValue?keys as key>
		<option value="${key}"${r"${"}${name} == '${key}' ? ' selected' : ''}>${entity.columnValue[key]}</option>
</#list>
	</select><br/>
<#else>
	<label>${entity.columnCnName}</label><input type="${entity.columnType}" name="${name}" value="${r"${"}${name}}"/><br/>
</#if>
</#list>
	<input type="submit" value="保存"/>
</form>
</body>
</html>
