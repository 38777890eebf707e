package ${source.packageName}.service;

import ${source.packageName}.entity.${source.clazzName};
import com.mitaro.core.orm.entity.Page;

import java.util.Map;

public interface ${source.clazzName}Service {

	${source.clazzName} get(${source.pkDataType} id);

	${source.clazzName} save(${source.clazzName} entity);

	void delete(${source.pkDataType} id);

	Page<${source.clazzName}> findPage(Page<${source.clazzName}> page, Map<String, Object> queryParameter);
}
