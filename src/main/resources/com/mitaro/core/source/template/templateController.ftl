package ${source.packageName}.controller;

import ${source.packageName}.entity.${source.clazzName};
import ${source.packageName}.service.${source.clazzName}Service;
import com.mitaro.core.orm.entity.Page;
import com.mitaro.core.web.AbstractController;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/${source.propertyName}")
public class ${source.clazzName}Controller extends AbstractController {

	@Autowired
	private ${source.clazzName}Service ${source.propertyName}Service;

	@RequestMapping("/list")
	public String list(@RequestParam(value = "page", defaultValue = "1") int pageNo,
			@RequestParam(value = "pagesize", defaultValue = "10") int pageSize, HttpServletRequest request) {
		Page<${source.clazzName}> page = new Page<${source.clazzName}>();
		page.setPageNo(pageNo);
		page.setPageSize(pageSize);
		request.setAttribute("page", ${source.propertyName}Service.findPage(page, getQueryParameter(request)));
		return "${source.propertyName}/list${source.clazzName}";
	}

	@RequestMapping("/edit")
	public String edit(@RequestParam(value = "id", required = false) ${source.pkDataType} id, HttpServletRequest request) {
		if (id != null) {
			request.setAttribute("${source.propertyName}", ${source.propertyName}Service.get(id));
		}
		return "${source.propertyName}/edit${source.clazzName}";
	}

	@RequestMapping("/save")
	public String save(HttpServletRequest request) {
		${source.propertyName}Service.save(getObject(${source.clazzName}.class, request));
		return "redirect:list";
	}

	@RequestMapping("/delete")
	public String delete(@RequestParam("id") ${source.pkDataType} id) {
		${source.propertyName}Service.delete(id);
		return "redirect:list";
	}

	@Override
	protected Map<String, String> getQueryParameterType() {
		Map<String, String> map = new HashMap<String, String>();
<#list source.entities as entity><#if entity.search?has_content>
		map.put("${entity.columnName}", "${entity.propertyType}");
</#if></#list>
		return map;
	}
}
