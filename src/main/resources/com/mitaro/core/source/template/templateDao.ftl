package ${source.packageName}.dao;

import ${source.packageName}.entity.${source.clazzName};
import com.mitaro.core.orm.entity.Page;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;

@Repository
public class ${source.clazzName}Dao {

	@PersistenceContext
	private EntityManager entityManager;

	public ${source.clazzName} get(${source.pkDataType} id) {
		return entityManager.find(${source.clazzName}.class, id);
	}

	public ${source.clazzName} save(${source.clazzName} entity) {
		return entityManager.merge(entity);
	}

	public void delete(${source.pkDataType} id) {
		entityManager.remove(get(id));
	}

	/**
	 * 按查询条件填充page的记录和总数，条件值作为参数传入
	 */
	public Page<${source.clazzName}> findPage(Page<${source.clazzName}> page, Map<String, Object> queryParameter) {
		StringBuilder where = new StringBuilder(" where 1=1");
		Map<String, Object> values = new HashMap<String, Object>();
<#list source.entities as entity><#if entity.search?has_content>
		if (queryParameter.containsKey("${entity.columnName}")) {
			where.append(" and ${entity.columnName} ${entity.search} :${entity.columnName}");
			values.put("${entity.columnName}", queryParameter.get("${entity.columnName}"));
		}
</#if></#list>
		TypedQuery<Long> count = entityManager.createQuery("select count(*) from ${source.clazzName}" + where, Long.class);
		TypedQuery<${source.clazzName}> query = entityManager.createQuery("from ${source.clazzName}" + where, ${source.clazzName}.class);
		for (Map.Entry<String, Object> value : values.entrySet()) {
			count.setParameter(value.getKey(), value.getValue());
			query.setParameter(value.getKey(), value.getValue());
		}
		page.setTotalCount(count.getSingleResult());
		query.setFirstResult((page.getPageNo() - 1) * page.getPageSize());
		query.setMaxResults(page.getPageSize());
		page.setResult(query.getResultList());
		return page;
	}
}
