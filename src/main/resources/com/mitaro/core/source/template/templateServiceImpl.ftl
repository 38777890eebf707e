package ${source.packageName}.service.impl;

import ${source.packageName}.dao.${source.clazzName}Dao;
import ${source.packageName}.entity.${source.clazzName};
import ${source.packageName}.service.${source.clazzName}Service;
import com.mitaro.core.orm.entity.Page;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ${source.clazzName}ServiceImpl implements ${source.clazzName}Service {

	@Autowired
	private ${source.clazzName}Dao ${source.propertyName}Dao;

	@Override
	public ${source.clazzName} get(${source.pkDataType} id) {
		return ${source.propertyName}Dao.get(id);
	}

	@Override
	public ${source.clazzName} save(${source.clazzName} entity) {
		return ${source.propertyName}Dao.save(entity);
	}

	@Override
	public void delete(${source.pkDataType} id) {
		${source.propertyName}Dao.delete(id);
	}

	@Override
	public Page<${source.clazzName}> findPage(Page<${source.clazzName}> page, Map<String, Object> queryParameter) {
		return ${source.propertyName}Dao.findPage(page, queryParameter);
	}
}
